/*
 * Continuation state for a suspended PageCacheStore.removePage call. On resume it stores the
 * result, marks resumeState and calls removePage again with null and itself.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;

public final class MutexLockContinuation extends ContextualContinuation {
    public MutexLockContinuation(PageCacheStore owner,
                                 ContextualContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public Object pendingResult;
    public int resumeState;

    public final PageCacheStore owner;
    public ToolCategory lockContext;
    public Mutex mutex;
    public int retryCount;

    @Override
    public final Object invokeSuspend(Object result) {
        this.pendingResult = result;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the low bits as they were.
        this.resumeState |= Integer.MIN_VALUE;

        return this.owner.removePage(null, this);
    }
}
