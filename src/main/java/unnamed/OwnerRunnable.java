/*
 * Runnable whose run does nothing and whose toString delegates to the wrapped task; extending
 * AbstractOwnableSynchronizer lets setOwnerThread record an exclusive owner thread on it.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnerRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final OwnerTask task;

    public OwnerRunnable(OwnerTask task) {
        this.task = task;
    }

    public static void setOwnerThread(OwnerRunnable runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return this.task.toString();
    }
}
