/*
 * Continuation that resumes AssetLoader.load: it stores the result, sets label's sign bit, and
 * calls load again with itself. A COROUTINE_SUSPENDED outcome passes through unchanged, and any
 * other outcome is wrapped in a ResultBox.
 */
package unnamed;

public final class SuspendContinuation4 extends ContextualContinuation {
    public Object result;
    public int label;
    public final AssetLoader owner;

    public SuspendContinuation4(AssetLoader assetLoader, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.owner = assetLoader;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.load(null, null, this);
        return outcome == SuspendState.COROUTINE_SUSPENDED ? outcome : new ResultBox(outcome);
    }
}
