/*
 * Continuation that stores the resumed result, sets label's sign bit to mark a resumption and
 * re-enters the owner's handle method with itself.
 */
package unnamed;

public final class OwnerContinuation extends ContextualContinuation {
    public final SuspendingHandler owner;
    public Object result;
    public int label;

    public OwnerContinuation(SuspendingHandler owner, ContextualContinuation ascent) {
        super(ascent);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.handle(null, this);
    }
}
