/*
 * Track selection that never changes. It always reports index 0 of its tracks, reason 0 and no
 * selection data, and updateSelectedTrack ignores every playback, buffering and queue argument.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;

import java.util.List;

public final class FixedTrackSelection extends BaseTrackSelection {
    @Override
    public final Object getSelectionData() {
        return null;
    }

    @Override
    public final int getSelectedIndex() {
        return 0;
    }

    @Override
    public final int getSelectionReason() {
        return 0;
    }

    @Override
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] iterators) {
    }

    /**
     * BaseTrackSelection requires at least one track, so index 0 always refers to a real entry in
     * tracks.
     */
    public FixedTrackSelection(TrackGroup trackGroup, int[] tracks) {
        super(trackGroup, tracks);
    }
}
