/*
 * Continuation for a suspending fling call. Its fields hold values across suspension, and each
 * resume stores the result, sets the sign bit of label and re-enters
 * FlingController2.tryFlingDelay with itself.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class SuspendContinuation3(completion: Continuation<Any?>?) :
    ContextualContinuation(completion) {
    var result: Any? = null

    var label: Int = 0
    var owner: FlingController2? = null
    var stateRef: Ref.ObjectRef<*>? = null
    var flow: FlingFlow? = null
    var config: CoroutineRunner2? = null
    var resultRef: Ref.ObjectRef<*>? = null
    override fun invokeSuspend(`result`: Any?): Any? {
        this.`result` = `result`
        // label keeps its lower bits and gains the sign bit; e.g. label 2 becomes Int.MIN_VALUE or
        // 2.
        label = label or Int.MIN_VALUE
        return FlingController2.tryFlingDelay(null, null, null, null, null, 0L, this)
    }
}
