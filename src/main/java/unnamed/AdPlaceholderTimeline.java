/*
 * Wraps a media timeline so that one chosen period uid is reported as the shared PLACEHOLDER
 * object and one chosen window uid as the single-window uid, while lookups by PLACEHOLDER are
 * mapped back to the real period uid.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

import java.util.Objects;

public final class AdPlaceholderTimeline extends ForwardingTimeline {
    public static final Object PLACEHOLDER = new Object();
    public final Object periodId;

    public final Object windowId;

    public AdPlaceholderTimeline(Timeline timeline, Object windowId, Object periodId) {
        super(timeline);
        this.windowId = windowId;
        this.periodId = periodId;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Reference comparison: only the PLACEHOLDER sentinel is translated, and a null periodId
        // leaves it unmapped so the wrapped timeline resolves it as is.
        if (PLACEHOLDER == uid) {
            Object periodId = this.periodId;
            if (periodId != null) {
                uid = periodId;
            }
        }
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        timeline.getPeriod(periodIndex, period, setIds);
        // Swapped only when setIds is true, since a Period's uid is only meant to be filled in
        // when ids are requested.
        if (Objects.equals(period.uid, this.periodId) && setIds) {
            period.uid = PLACEHOLDER;
        }
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Object uidOfPeriod = timeline.getUidOfPeriod(periodIndex);
        return Objects.equals(uidOfPeriod, this.periodId) ? PLACEHOLDER : uidOfPeriod;
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        if (Objects.equals(window.uid, this.windowId)) {
            window.uid = Timeline.Window.SINGLE_WINDOW_UID;
        }
        return window;
    }
}
