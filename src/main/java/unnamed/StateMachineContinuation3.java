/*
 * Continuation for the source's awaitResult. On resume it stores the value, sets the top bit of
 * state, and calls awaitResult again with 0L and itself.
 */
package unnamed;

public final class StateMachineContinuation3 extends ContextualContinuation {
    public PendingHandle pending;
    public Object value;
    public int state;
    public final CoroutineRunner2 source;

    public StateMachineContinuation3(CoroutineRunner2 coroutineRunner2, ContextualContinuation continuation) {
        super(continuation);
        this.source = coroutineRunner2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.source.awaitResult(0L, this);
    }
}
