/*
 * Cancellation hook: when notified through onCancel, it cancels the task it wraps.
 */
package unnamed;

public final class CancelHandler extends CancelHandlerBase {
    public final CancellableTask job;

    public CancelHandler(CancellableTask job) {
        this.job = job;
    }

    @Override
    public final void onCancel() {
        this.job.cancel();
    }
}
