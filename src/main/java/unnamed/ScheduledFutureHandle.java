/*
 * Disposable wrapper around a ScheduledFuture, where disposing cancels the future.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureHandle implements Disposable2 {
    public final ScheduledFuture future;

    public ScheduledFutureHandle(ScheduledFuture future) {
        super();
        this.future = future;
    }

    @Override
    public final void dispose() {
        // Passing false lets a run already in progress finish; only runs that have not started are
        // stopped.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + ']';
    }
}
