/*
 * Continuation that, on each resumption, stores the incoming value in result and re-enters
 * host.run with itself, so the host finds that value and its state flags on this object.
 */
package unnamed;

public final class ResultCapturingContinuation extends ContextualContinuation {
    public int stateBits;
    public boolean started;
    public CachedState holder;
    public Object result;
    public final SuspendingOperation host;



    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flags the call below as a resumption of this continuation
        this.stateBits |= 0x80000000;

        return host.run(null, this);
    }

    public ResultCapturingContinuation(final SuspendingOperation host, final ContextualContinuation completion) {
        super(completion);
        this.host = host;
    }
}
