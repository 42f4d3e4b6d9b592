/*
 * Delivers a stored exception to one of two methods of a stored callback when run.
 */
package unnamed;

public final class ErrorCallbackTask implements Runnable {
    public final int mode;
    public final yads.cl callback;
    public final Exception error;

    public ErrorCallbackTask(yads.cl callback, Exception error, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Exception exception = this.error;
        yads.cl listener = this.callback;
        // Mode 0 passes the exception to d; any other mode passes it to c.
        switch (mode) {
            case 0:
                listener.d(exception);
                return;
            default:
                listener.c(exception);
                return;
        }
    }
}
