/*
 * Coroutine continuation for the owner's fetchRange call. On resumption it records the result,
 * sets the flag's high bit, and calls fetchRange again with zero arguments and itself.
 */
package unnamed;

public final class OwnerContinuation2 extends ContextualContinuation {
    public Object result;
    public int stateFlags;
    public final VideoFormat owner;

    public OwnerContinuation2(VideoFormat owner, ContextualContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the resumed call for the owner
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.fetchRange(0, 0, this);
    }
}
