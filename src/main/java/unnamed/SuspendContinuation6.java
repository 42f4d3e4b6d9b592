/*
 * Holds the state of one IdentifyRequest.invokeRequest call between suspension points: the owning
 * request, a saved request, a receiver, the last result and a state label. When resumed, it stores
 * the incoming result and calls invokeRequest again, passing itself.
 */
package unnamed;

public final class SuspendContinuation6 extends ContextualContinuation {

    public final IdentifyRequest owner;
    public IdentifyRequest savedRequest;
    public ObjectFlowBuilder receiver;
    public Object result;
    public int label;
    public SuspendContinuation6(IdentifyRequest instance, ContextualContinuation continuation) {
        super(continuation);
        this.owner = instance;
    }

    @Override
    public final Object invokeSuspend(Object invokeSuspendArg) {
        this.result = invokeSuspendArg;
        // ORing in Integer.MIN_VALUE sets only the top bit of label and keeps the lower bits
        // intact.
        this.label |= Integer.MIN_VALUE;
        return IdentifyRequest.invokeRequest(this.owner, null, this);
    }
}
