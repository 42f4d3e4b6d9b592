/*
 * When its schedule fires, sends OnScheduled through the tracker's hub, then removes itself from
 * the tracker's scheduled tasks.
 */
package unnamed;

public final class ScheduledTrackingTask implements ScheduleCallback {
    public final TrackingScheduler tracker;

    public long delayMillis;
    public long elapsedMillis;

    public ScheduledTrackingTask(TrackingScheduler tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onScheduled() {
        this.tracker.hub.sendEvent(TrackingEvent.OnScheduled);
        this.tracker.scheduledTasks.remove(this);
    }
}
