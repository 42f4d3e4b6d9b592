/*
 * Continuation that saves the resumed result and re-enters DelayedExecutor.execute with itself,
 * holding extra fields for that call's state.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SuspendCallContinuation(
    val owner: DelayedExecutor,
    continuation: ContinuationBase?
) : ContinuationBase(continuation) {
    var timestamp: Long = 0
    var callback: (() -> Unit)? = null
    var ref: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit while keeping the lower label bits.
        label = label or Int.MIN_VALUE
        return owner.execute(0L, null, this)
    }
}
