/*
 * Continuation used when a ResultFetcher suspends. On resumption it stores the result, sets the
 * high bit of label, and calls fetch again with itself. A non-suspended value is then wrapped in a
 * ResultHolder3.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    /**
     * The high bit is reserved as a flag, and any remaining bits are left for fetch to use.
     */
    public int label;

    public Object result;
    public final ResultFetcher owner;

    public DelegatingContinuation(
            ResultFetcher fetcher,
            ContinuationImpl completion
    ) {
        super(completion);
        owner = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // flag that this continuation is being resumed
        label |= 0x80000000;
        Object value = owner.fetch(null, this);
        // The suspended marker is returned unwrapped, so the caller keeps waiting instead of
        // receiving a result.
        if (value == CoroutineState2.COROUTINE_SUSPENDED) {
            return value;
        }
        return new ResultHolder3(value);
    }
}
