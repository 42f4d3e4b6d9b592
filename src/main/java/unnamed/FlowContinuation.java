/*
 * Continuation that, when resumed, stores the result, flags itself as resuming and calls
 * SharedFlowEmitter.emit again with itself on behalf of its owner.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowContinuation extends ContextualContinuation {
    public SharedFlowEmitter flow;
    public FlowCollector collector;
    public FlowStateHolder state;
    public Job job;
    public Object result;
    public int label;
    public final SharedFlowEmitter owner;

    public FlowContinuation(SharedFlowEmitter sharedFlowEmitter, Continuation continuation) {
        super(continuation);
        this.owner = sharedFlowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call to emit as the resumption of a suspended
        // call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        SharedFlowEmitter.emit(this.owner, null, this);
        return CoroutineStates.COROUTINE_SUSPENDED;
    }
}
