/*
 * Continuation for IdentifyInterceptStore.handle. On resume it saves the result, sets bit 31 of
 * labelBits, and calls handle again with itself and a null first argument, so that handle can tell
 * it is resuming.
 */
package unnamed;

import org.json.JSONException;

public final class ResumeContinuation extends ContextualContinuation {
    public WriteQueueEvent pendingResult;
    public Object resultValue;
    public int labelBits;
    public final IdentifyInterceptStore owner;
    public IdentifyInterceptStore stateOwner;

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.resultValue = result;
        this.labelBits |= 0x80000000;
        return this.owner.handle(null, this);
    }

    public ResumeContinuation(IdentifyInterceptStore owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }
}
