package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

// Continuation state of a suspended [SuspendTasks.execute] call; the sign bit of [label] marks a resumption.
class SuspendingContinuation3(continuation: Continuation<*>?) : ContinuationBase(continuation) {
    var ref: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit tells execute this is a resumption, not a fresh call; the resumed value is
        // kept in result.
        label = label or Int.MIN_VALUE
        return SuspendTasks.execute(null, null, this)
    }
}
