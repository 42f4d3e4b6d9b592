package unnamed;

import androidx.media3.common.Timeline;

/**
 * Timeline with zero windows and zero periods. Every index is out of range, so indexed lookups
 * throw. A uid lookup returns -1 instead.
 */
public final class EmptyTimeline extends Timeline {
    @Override
    public final int getIndexOfPeriod(Object obj) {
        return -1;
    }

    @Override
    public final Timeline.Period getPeriod(int i, Timeline.Period period, boolean z) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final Timeline.Window getWindow(int i, Timeline.Window window, long j) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }
}
