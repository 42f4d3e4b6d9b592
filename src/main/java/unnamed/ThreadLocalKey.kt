/*
 * Coroutine context key whose identity is the wrapped ThreadLocal, so two keys over the same
 * ThreadLocal are equal and hash alike.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context key identified by its [ThreadLocal].
 */
class ThreadLocalKey(
    val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<kotlinx.coroutines.ThreadContextElement<*>> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadLocalKey) return false
        if (threadLocal != other.threadLocal) return false
        return true
    }

    /**
     * The hash comes only from the ThreadLocal, which matches equals.
     */
    override fun hashCode(): Int {
        var result = threadLocal.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThreadLocalKey(threadLocal=$threadLocal)"
    }

}
