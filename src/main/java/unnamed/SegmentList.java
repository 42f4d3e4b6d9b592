/*
 * DASH segment base backed by an explicit list of segment URIs. The segment count is the list size
 * whatever the period duration, and each segment number maps to a list entry offset by the first
 * segment number.
 */
package unnamed;

import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.dash.manifest.SegmentBase;

import java.util.List;

public final class SegmentList extends SegmentBase.MultiSegmentBase {
    public final List segments;

    public SegmentList(RangedUri initializationUri, long timescale, long presentationTimeOffset, long startNumber, long endNumber, List segmentTimeline, long timeShiftBufferDepthUs, List segments, long availabilityTimeOffsetUs, long mediaStartTimeUs) {
        super(initializationUri, timescale, presentationTimeOffset, startNumber, endNumber, segmentTimeline, timeShiftBufferDepthUs, availabilityTimeOffsetUs, mediaStartTimeUs);
        this.segments = segments;
    }

    @Override
    public final long getSegmentCount(long periodDurationUs) {
        // periodDurationUs is ignored: a list of 10 entries reports 10 segments for a period of
        // any length.
        return this.segments.size();
    }

    @Override
    public final RangedUri getSegmentUrl(Representation representation, long segmentIndex) {
        // The index is relative to the first segment number. With startNumber 5, index 7 reads entry 2. An
        // index outside the list throws IndexOutOfBoundsException.
        return (RangedUri) this.segments.get((int) (segmentIndex - getFirstSegmentNum()));
    }

    @Override
    public final boolean isExplicit() {
        // Always true, since every segment here comes from the stored list.
        return true;
    }
}
