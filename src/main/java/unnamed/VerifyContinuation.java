/*
 * Holds the suspension state of FlowUtils.execute: the last result and the step label. When
 * resumed, it stores the result, flags the label and calls execute again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Continuation state for FlowUtils#execute.
 */
public final class VerifyContinuation extends ContextualContinuation {
    public Object result;
    public int label;

    public VerifyContinuation(Continuation completion) {
        super(completion);
    }

    @Override // unnamed.ContextualContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells execute this is a resumption. The lower bits still hold the step
        // number.
        this.label = Integer.MIN_VALUE | this.label;
        return FlowUtils.execute(null, null, this);
    }
}
