/*
 * Continuation that passes every result straight to the caller and reports callerContext as its
 * context, which need not be the caller's own context.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class DelegatingContinuation2(
    @JvmField val caller: Continuation<Any?>,
    @JvmField val callerContext: CoroutineContext
) : Continuation<Any?>, CoroutineStackFrame {
    override val callerFrame get() = caller as? CoroutineStackFrame

    override val context: CoroutineContext get() = callerContext

    /**
     * This frame adds no stack trace element of its own.
     */
    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<Any?>) {
        caller.resumeWith(result)
    }
}
