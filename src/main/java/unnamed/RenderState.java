/*
 * Immutable value holding two timeline positions, one given by timeline, index, periodKey and
 * position and another by the current* fields, plus a timestamp and totalDuration. equals and
 * hashCode cover all ten fields, so two instances match only when every field matches, and
 * instances can serve as hash keys.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import java.util.Objects;

public final class RenderState {
    public final long timestamp;
    public final Timeline timeline;
    public final int index;
    public final MediaPeriodId periodKey;
    public final long position;
    public final Timeline currentTimeline;
    public final int currentIndex;
    public final MediaPeriodId currentPeriodKey;
    public final long currentPosition;
    public final long totalDuration;

    public RenderState(long timestamp, Timeline timeline, int index, MediaPeriodId periodKey, long position, Timeline currentTimeline, int currentIndex, MediaPeriodId currentPeriodKey, long currentPosition, long totalDuration) {
        this.timestamp = timestamp;
        this.timeline = timeline;
        this.index = index;
        this.periodKey = periodKey;
        this.position = position;
        this.currentTimeline = currentTimeline;
        this.currentIndex = currentIndex;
        this.currentPeriodKey = currentPeriodKey;
        this.currentPosition = currentPosition;
        this.totalDuration = totalDuration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && RenderState.class == obj.getClass()) {
                RenderState renderState = (RenderState) obj;
                // The primitive fields are compared first as a cheap filter. timeline is compared
                // through its own equals, so a null timeline on this side throws
                // NullPointerException, while the other three references may be null and then
                // match only null.
                return this.timestamp == renderState.timestamp && this.index == renderState.index && this.position == renderState.position && this.currentIndex == renderState.currentIndex && this.currentPosition == renderState.currentPosition && this.totalDuration == renderState.totalDuration && this.timeline.equals(renderState.timeline) && Objects.equals(this.periodKey, renderState.periodKey) && Objects.equals(this.currentTimeline, renderState.currentTimeline) && Objects.equals(this.currentPeriodKey, renderState.currentPeriodKey);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes the longs and ints and uses the same ten fields as equals, so equal
        // states get equal hash codes.
        return Objects.hash(this.timestamp, this.timeline, this.index, this.periodKey, this.position, this.currentTimeline, this.currentIndex, this.currentPeriodKey, this.currentPosition, this.totalDuration);
    }
}
