/*
 * A coroutine continuation for SuspendingOperation.execute. It stores the result and label, and on
 * resumption re-enters execute with nulls and itself.
 */
package unnamed;

public final class SuspendingContinuation extends Continuation2 {

    public final SuspendingOperation owner;
    public Object result;
    public int label;
    public int extraFlags;

    public SuspendingContinuation(SuspendingOperation owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells execute that this is a resumption, so it restores its state from this
        // object.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, null, this);
    }
}
