/*
 * A continuation frame for DetectionManager.detectHead: resuming stores the result, sets the sign
 * bit of stateBits and calls detectHead(null, this) again with this frame.
 */
package unnamed;

public final class SuspendingContinuation4 extends Continuation2 {
    public final DetectionManager owner;
    public Object suspendResult;
    public int stateBits;
    public PendingEntry resultHolder;

    public SuspendingContinuation4(DetectionManager owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.detectHead(null, this);
    }
}
