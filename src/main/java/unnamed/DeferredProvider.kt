/*
 * Exposes a kotlinx Deferred of any result type, which may be null.
 */
package unnamed

import kotlinx.coroutines.Deferred

interface DeferredProvider {
    fun getDeferred(): Deferred<*>?
}
