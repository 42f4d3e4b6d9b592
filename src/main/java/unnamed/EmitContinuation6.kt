/*
 * Continuation that saves the value it is resumed with, sets the sign bit of label, and calls
 * collector.emit again with null and itself.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class EmitContinuation6(
    @JvmField val collector: SwitchingFlowCollector,
    continuation: Continuation<Any?>
) : SuspendLambdaBase(continuation) {
    var result: Any? = null
    var label: Int = 0
    var ref: Ref.ObjectRef<*>? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
