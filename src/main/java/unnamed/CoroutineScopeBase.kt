package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Written from its user (NetworkTaskManager): a scope over the context that its subclass hands in.
 */
abstract class CoroutineScopeBase(override val coroutineContext: CoroutineContext) : CoroutineScope
