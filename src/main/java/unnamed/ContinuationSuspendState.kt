/*
 * Continuation frame for a suspending await on LifecycleSources: it keeps values that must survive
 * a suspension, and on resume stores the result, sets the label's sign bit and calls await again.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ContinuationSuspendState(completion: Continuation<Any?>) : ContextualContinuation(completion) {
    public var owner: LifecycleSource? = null
    public var ref: Ref.ObjectRef<*>? = null
    public var result: Any? = null
    public var label: Int = 0

    public override fun invokeSuspend(`$result`: Any?): Any? {
        this.result = `$result`;
        this.label = label or Int.MIN_VALUE;
        return LifecycleSources.await(null, this);
    }
}
