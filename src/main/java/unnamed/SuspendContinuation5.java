/*
 * Holds the resume state of a suspended requestFaceBeautifier call. When resumed, it stores the
 * incoming result and calls that method again, passing itself as the continuation.
 */
package unnamed;

public final class SuspendContinuation5 extends ContextualContinuation {
    public RequestState pendingResult;
    public final AiImageRemoteRepository owner;
    public int resumeLabel;
    public Object result;

    public SuspendContinuation5(AiImageRemoteRepository aiImageRemoteRepository, ContextualContinuation contextualContinuation) {
        super(contextualContinuation);
        this.owner = aiImageRemoteRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of the label follows the Kotlin coroutine convention: it tells the
        // re-entered method that this is a resumption, not a fresh call, and that method clears
        // the bit again.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.requestFaceBeautifier(null, null, null, null, this);
    }
}
