/*
 * Runs one of two teardown steps chosen by mode. Mode 0 releases a ServiceConnection under its
 * lock once no other calls still use it. Any other mode takes a ServiceHolder and detaches the
 * death recipient from its connection's bound service.
 */
package unnamed;

public final class ConnectionReleaseTask extends TaskBase {
    public final int mode;
    public final Object target;

    public ConnectionReleaseTask(Object obj, int mode) {
        super();
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                synchronized (((ServiceConnection) this.target).lock) {
                    // The count is decremented only when positive, and the connection stays open
                    // while calls remain. A count of 2 drops to 1 and returns here, while 1 drops
                    // to 0 and 0 stays 0, and both of those go on to unbind.
                    if (((ServiceConnection) this.target).callCount.get() > 0 && ((ServiceConnection) this.target).callCount.decrementAndGet() > 0) {
                        ((ServiceConnection) this.target).logger.d("Leaving the connection open for other ongoing calls.");
                        return;
                    }
                    if (((ServiceConnection) this.target).service != null) {
                        ((ServiceConnection) this.target).logger.d("Unbind from service.");
                        ((ServiceConnection) this.target).context.unbindService(((ServiceConnection) this.target).connection);
                        ((ServiceConnection) this.target).bound = false;
                        ((ServiceConnection) this.target).service = null;
                        ((ServiceConnection) this.target).connection = null;
                    }
                    ((ServiceConnection) this.target).notifyReleased();
                    return;
                }
            // This step runs without the lock and needs service to be non-null.
            default:
                ((ServiceConnection) ((ServiceHolder) this.target).serviceConnection).logger.d("unlinkToDeath");
                ((ServiceConnection) ((ServiceHolder) this.target).serviceConnection).service.asBinder().unlinkToDeath(((ServiceConnection) ((ServiceHolder) this.target).serviceConnection).deathRecipient, 0);
                ((ServiceConnection) ((ServiceHolder) this.target).serviceConnection).service = null;
                ((ServiceConnection) ((ServiceHolder) this.target).serviceConnection).bound = false;
        }
    }
}
