/*
 * Continuation frame whose fields keep a suspending call's state across suspension. On resumption
 * it stores the result, sets the top bit of labelBits to mark the call as resumed, and re-enters
 * runSuspending with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class SuspendInvokeContinuation extends ContextualContinuation {
    public CoroutineContext savedContext;
    public Object savedValue;
    public CoroutineContext callerContext;
    public Object savedState;
    public Object invokeResult;
    public int labelBits;

    public SuspendInvokeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.invokeResult = result;
        this.labelBits |= 0x80000000;
        return PointUtils.runSuspending(null, null, null, null, this);
    }
}
