/*
 * Completes a pending load for a LazyHolder. A failure goes to the provider's fail method. A
 * success stores the loader, then wraps it in a CmcdCollector with the provider's config, its
 * options and an executor chosen by Android version: ApiExecutors on API 34 and above, otherwise
 * Assertions.fallbackExecutor. It then sets loadState to 1 and moves every pending callback into a
 * local list.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class PendingLoadCallback extends FutureCallbackBase {
    public final LazyHolder holder;

    public PendingLoadCallback(final LazyHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onFailure(final Throwable throwable) {
        this.holder.provider.fail(throwable);
    }

    @Override
    public final void onSuccess(final LoaderFactory loader) {
        this.holder.delegateCache = loader;
        final LazyHolder holder = this.holder;
        final EmojiCompatRegistry provider = holder.provider;
        holder.cache = new CmcdCollector(holder.delegateCache, provider.processorConfig, provider.processorOptions, (Build.VERSION.SDK_INT >= 34) ? ApiExecutors.create() : Assertions.fallbackExecutor());
        final LazyHolder provider2 = this.holder;
        final EmojiCompatRegistry provider3 = provider2.provider;
        final ArrayList list = new ArrayList();
        // move the pending callbacks out under the write lock, then notify them
        ((ReadWriteLock)provider3.lock).writeLock().lock();
        try {
            provider3.loadState = 1;
            list.addAll(provider3.pendingCallbacks);
            provider3.pendingCallbacks.clear();
        }
        finally {
            ((ReadWriteLock)provider3.lock).writeLock().unlock();
        }
        // Posted after the lock is released, so the callbacks run on the handler's thread without
        // the lock held.
        provider3.handler.post(new PostRunnable(list, provider3.loadState, null));
    }
}
