/*
 * Resumes a suspended emit call. On each resumption it stores the incoming result in input, sets
 * the sign bit of label and calls owner.emit again with a null value and this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;

public final class EmitContinuation5 extends ContextualContinuation {
    public Object input;
    public int label;
    public final CollectorOwner owner;
    public Job job;
    public Object value;

    public EmitContinuation5(CollectorOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
