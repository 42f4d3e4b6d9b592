/*
 * Coroutine continuation for the owner's process call. On resumption it records the result, sets
 * the flag's high bit, and calls process again with null and itself.
 */
package unnamed;

public final class OwnerContinuation22 extends ContextualContinuation {
    public Object result;
    public int stateFlags;
    public final RequestProcessor owner;

    public OwnerContinuation22(RequestProcessor owner, ContextualContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the resumed call for the owner
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
