/*
 * Continuation that, on resume, stores the result, sets the sign bit of stateFlags and calls the
 * delegate's execute with itself again. The set bit marks the call as a resumption rather than a
 * fresh start.
 */
package unnamed;

public final class SuspendContinuation7 extends ContextualContinuation {
    public CachedHelper cachedHelper;
    public CachedState cachedState;
    public Object resumeValue;
    public int stateFlags;
    public final SuspendDelegate delegate;

    public SuspendContinuation7(SuspendDelegate delegate, ContextualContinuation caller) {
        super(caller);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resumeValue = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.delegate.execute(this);
    }
}
