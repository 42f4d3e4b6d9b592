package unnamed

import kotlin.coroutines.CoroutineContext

interface ScaledContextElement : CoroutineContext.Element {
    val scale: Float

    /**
     * All implementations share one key, so a context holds at most one of them.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineKey.instance
}
