/*
 * Runnable that performs one of two actions on a SyncOwner and a SyncTarget, chosen by the int
 * passed at construction. Both paths lock the target's lock object first and then the owner's
 * monitor. Each path then checks whether the owner's state entries contain a LockKey for the
 * target and does its work only in that case. On the normal path, both paths end by calling the
 * owner's unlock while still holding both locks.
 */
package unnamed;

public final class SyncRunnable implements Runnable {
    /**
     * 0 selects the close path; any other value selects the flush path.
     */
    public final int syncError;
    public final SyncOwner syncErrorLog;
    public final SyncTarget syncErrorMessage;

    public SyncRunnable(SyncOwner syncErrorLog, SyncTarget syncErrorMessage, int i2) {
        this.syncError = i2;
        this.syncErrorLog = syncErrorLog;
        this.syncErrorMessage = syncErrorMessage;
    }

    @Override
    public final void run() {
        switch (this.syncError) {
            case 0:
                // Takes the target's lock before the owner's monitor. Code that took both locks in
                // the reverse order could deadlock against this.
                synchronized (this.syncErrorMessage.getLock()) {
                    synchronized (this.syncErrorLog) {
                        SyncState state = this.syncErrorLog.state;
                        SyncTarget target = this.syncErrorMessage;
                        if (state.entries.contains(new LockKey(target, DateFormatter.DEFAULT))) {
                            SyncOwner syncOwner = this.syncErrorLog;
                            SyncTarget target2 = this.syncErrorMessage;
                            try {
                                // Closes the target using the owner's count and the constant 5;
                                // any Throwable is wrapped in SyncException.
                                target2.close(syncOwner.count, 5);
                            } catch (Throwable e2) {
                                throw new SyncException(e2);
                            }
                        }
                        this.syncErrorLog.unlock();
                    }
                }
                return;
            default:
                synchronized (this.syncErrorMessage.getLock()) {
                    synchronized (this.syncErrorLog) {
                        SyncState state2 = this.syncErrorLog.state;
                        SyncTarget target3 = this.syncErrorMessage;
                        if (state2.entries.contains(new LockKey(target3, DateFormatter.DEFAULT))) {
                            SyncTimer timer = this.syncErrorLog.timer;
                            // Stops the owner's timer before flushTo receives it along with the
                            // owner's limit and weight.
                            timer.stop();
                            SyncOwner syncOwner2 = this.syncErrorLog;
                            SyncTarget target4 = this.syncErrorMessage;
                            try {
                                target4.flushTo(syncOwner2.timer, syncOwner2.limit, syncOwner2.weight);
                            } catch (Throwable e3) {
                                throw new SyncException(e3);
                            }
                            // Reached only if flushTo returns normally; a throw skips markDone.
                            this.syncErrorLog.markDone(this.syncErrorMessage);
                        }
                        this.syncErrorLog.unlock();
                    }
                }
                return;
        }
    }
}
