/*
 * Continuation for SuspendTask.run: invokeSuspend stores the resumed result, sets the sign bit of
 * label and re-enters run with this object.
 */
package unnamed;

public final class SuspendTaskContinuation extends Continuation2 {
    public final SuspendTask owner;
    public Object result;
    public int label;

    public SuspendTaskContinuation(final SuspendTask owner, final Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
