/*
 * Combines BaseScope with CoroutineScope so one object serves as both.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

interface AppCoroutineScope : BaseScope, CoroutineScope
