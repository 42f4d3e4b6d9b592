/*
 * Resumes a suspended PageCacheStore.loadPage call. invokeSuspend stores the resumed value in
 * result, sets the sign bit of labelBits, and calls loadPage again with this continuation.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;

public final class SuspendContinuation extends ContextualContinuation {
    public int labelBits;
    public final PageCacheStore owner;

    public SuspendContinuation(PageCacheStore owner, ContextualContinuation completion) {
        super(completion);
        this.owner = owner;
    }
    public Object result;
    public Mutex mutex;
    public int  state;
    @Override
    public final Object invokeSuspend(Object score) {
        this.result = score;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.loadPage(this);
    }
}
