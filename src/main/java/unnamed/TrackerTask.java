/*
 * Runnable that forwards a tracker with a category, label, id, duration and offset to one of two
 * static methods of the tracker class, chosen by mode. All values are captured when the task is
 * built and passed on unchanged when it runs.
 */
package unnamed;

public final class TrackerTask implements Runnable {
    public final int mode;
    public final com.my.tracker.obfuscated.e0 tracker;
    public final String category;
    public final String label;
    public final long id;
    public final long durationMs;
    public final long offsetMs;

    public TrackerTask(com.my.tracker.obfuscated.e0 tracker, String category, String label, long id, long durationMs, long offsetMs, int i) {
        this.mode = i;
        this.tracker = tracker;
        this.category = category;
        this.label = label;
        this.id = id;
        this.durationMs = durationMs;
        this.offsetMs = offsetMs;
    }

    @Override
    public final void run() {
        // Mode 0 calls G; every other mode, e.g. 1, falls through to D with the same arguments.
        switch (this.mode) {
            case 0:
                com.my.tracker.obfuscated.e0.G(this.tracker, this.category, this.label, this.id, this.durationMs, this.offsetMs);
                break;
            default:
                com.my.tracker.obfuscated.e0.D(this.tracker, this.category, this.label, this.id, this.durationMs, this.offsetMs);
                break;
        }
    }
}
