/*
 * Runs one of two tracker calls chosen by the taskId fixed at construction: 0 calls f() and any
 * other id calls c().
 */
package unnamed;

public final class TrackerTask2 implements Runnable {

    public final int taskId;

    public final com.my.tracker.obfuscated.i2 tracker;

    public TrackerTask2(com.my.tracker.obfuscated.i2 tracker, int taskId) {
        this.taskId = taskId;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        com.my.tracker.obfuscated.i2 tracker = this.tracker;
        // Every nonzero id, including negatives, takes the default branch.
        switch (taskId) {
            case 0:
                tracker.f();
                return;
            default:
                tracker.c();
                return;
        }
    }
}
