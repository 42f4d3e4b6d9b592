/*
 * Continuation state for AiImageRemoteRepository.requestInpaintAndRecord. On resume it stores the
 * result, sets the top bit of I$0 and calls that method again, passing null for all four arguments
 * and itself as the continuation.
 */
package unnamed;

public final class SuspendRestartState extends ContextualContinuation {
    public InpaintRecord L$0;
    public Object result;
    public int I$0;
    public final AiImageRemoteRepository this$0;

    public SuspendRestartState(AiImageRemoteRepository aiImageRemoteRepository, ContextualContinuation ux) {
        super(ux);
        this.this$0 = aiImageRemoteRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.I$0 |= Integer.MIN_VALUE;
        return this.this$0.requestInpaintAndRecord(null, null, null, null, this);
    }
}
