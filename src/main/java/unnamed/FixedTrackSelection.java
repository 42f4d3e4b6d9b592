package unnamed;

import java.util.List;

/**
 * The selection never changes: index 0 is always selected, with reason 0, and updateSelectedTrack
 * does nothing.
 */
public final class FixedTrackSelection extends TrackSelectionBase {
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
    public final void updateSelectedTrack(long j, long j2, long j3, List list, ChunkIterator[] iterators) {
    }

    public FixedTrackSelection(TrackGroupData trackGroup, int[] tracks) {
        super(trackGroup, tracks);
    }
}
