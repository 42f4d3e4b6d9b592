/*
 * Holds the suspension state of TransformingFlowCollector.emit: the step label, the last result
 * and the collector. When resumed, it stores the result and calls emit again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Continuation state for TransformingFlowCollector#emit.
 */
public final class EmitContinuation3 extends ContextualContinuation {
    public int label;
    public final TransformingFlowCollector flow;
    public Object result;

    public EmitContinuation3(TransformingFlowCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override // unnamed.ContextualContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets emit tell a resumption from a fresh call. The lower bits keep
        // the step number.
        this.label |= Integer.MIN_VALUE;
        // The value argument is null because emit takes its saved state from this continuation.
        return this.flow.emit(null, this);
    }
}
