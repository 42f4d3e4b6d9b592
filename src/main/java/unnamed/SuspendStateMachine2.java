/*
 * Keeps the suspended state of a RangeFetcher.fetch call, including its result, a saved long and
 * label bits.
 */
package unnamed;

public final class SuspendStateMachine2 extends ContextualContinuation {
    public int labelBits;
    public final RangeFetcher owner;
    public Object result;
    public long savedLong;

    public SuspendStateMachine2(RangeFetcher owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the sign bit of labelBits, then calls owner.fetch
        // again with zero arguments and this object as continuation, returning what fetch returns.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.fetch(0L, 0L, this);
    }
}
