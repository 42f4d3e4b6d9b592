/*
 * Runs a Callable as a FutureTask and, when the task finishes without being cancelled, passes the
 * outcome to the callback as a ResultWrapper. It then drops the callback reference.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class CallbackFutureTask extends FutureTask {
    /**
     * Must be assigned before the task finishes, because done() calls it with no null check.
     */
    public ResultCallback callback;

    public CallbackFutureTask(Callable callable) {
        super(callable);
    }

    @Override // java.util.concurrent.FutureTask
    public final void done() {
        try {
            // A cancelled task notifies nothing, but the finally block still clears the callback.
            if (isCancelled()) {
                return;
            }
            try {
                this.callback.onResult((ResultWrapper) get());
            } catch (InterruptedException | ExecutionException e) {
                // A failure from get() is wrapped instead of rethrown, so the callback gets a
                // result either way.
                this.callback.onResult(new ResultWrapper(e));
            }
        } finally {
            this.callback = null;
        }
    }
}
