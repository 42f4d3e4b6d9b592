/*
 * ListenableFuture wrapper that forwards get, addListener, isDone and toString to a
 * DelegateFuture, which is built with this wrapper, while holding its FutureCompleter only through
 * a weak reference. A successful cancel also clears the completer's resolver and options and sets
 * its cancellationFuture to null. isCancelled reads the delegate's stored value directly rather
 * than calling its isCancelled.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakReferenceFuture implements ListenableFuture {

    public final DelegateFuture future = new DelegateFuture(this);
    /**
     * Weak, so this wrapper does not keep the completer alive; once it is collected, cancel skips
     * the cleanup.
     */
    public final WeakReference ownerRef;

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.future.get(timeout, timeUnit);
    }

    public WeakReferenceFuture(FutureCompleter futureCompleter) {
        this.ownerRef = new WeakReference<>(futureCompleter);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        // Taken before cancelling so the cleanup below works on one strong reference that cannot
        // be cleared midway.
        FutureCompleter futureCompleter = (FutureCompleter) this.ownerRef.get();
        boolean cancel = this.future.cancel(z);
        // Cleanup runs only when this call actually cancelled; a repeated cancel or a cancel after
        // completion returns false and leaves the completer alone.
        if (cancel && futureCompleter != null) {
            futureCompleter.resolver = null;
            futureCompleter.options = null;
            futureCompleter.cancellationFuture.set(null);
        }
        return cancel;
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.future.get();
    }

    @Override
    public final boolean isCancelled() {
        // True only while the delegate's value is a CancelledMarker.
        return this.future.value instanceof CancelledMarker;
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final String toString() {
        return this.future.toString();
    }
}
