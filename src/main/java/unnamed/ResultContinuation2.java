/*
 * Continuation state for a suspended AssetLoader.load call; on resume it stores the result and
 * calls load again with itself.
 */
package unnamed;

public final class ResultContinuation2 extends ContextualContinuation {

    public final AssetLoader owner;
    public Object result;
    public int label;

    public ResultContinuation2(AssetLoader assetLoader, ContextualContinuation c) {
        super(c);
        this.owner = assetLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        obj = this.owner.load(null, null, this);
        // The suspension marker is passed up unchanged; any other result is wrapped in a
        // ResultHolder3.
        if (obj == CoroutineState2.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new ResultHolder3(obj);
    }
}
