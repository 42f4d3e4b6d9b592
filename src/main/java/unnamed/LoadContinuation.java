/*
 * Holds the suspension state of FixEffectManager.readHairlineResources, saving the step label, the
 * last result, an index and a name across suspensions. When resumed, it calls the method again
 * with itself.
 */
package unnamed;

/**
 * Continuation state for FixEffectManager#readHairlineResources.
 */
public final class LoadContinuation extends ContextualContinuation {
    public int label;
    public final FixEffectManager owner;
    public Object result;
    public int index;
    public String name;

    public LoadContinuation(FixEffectManager owner, ContextualContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // unnamed.ContextualContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so the method restores the saved index and name instead
        // of starting over.
        this.label |= Integer.MIN_VALUE;
        // Both value arguments are null because the method reads its state from this continuation.
        return FixEffectManager.readHairlineResources(this.owner, null, null, this);
    }
}
