/*
 * Continuation that stores the value it is resumed with and calls LoadController.load again,
 * passing itself along with its owner.
 */
package unnamed;

public final class ResumableContinuation extends Continuation2 {
    public final LoadController owner;
    public Object result;
    public int label;
    public ResumableContinuation(LoadController owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return LoadController.load(this.owner, this);
    }
}
