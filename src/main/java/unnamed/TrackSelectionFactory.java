/*
 * Factory that builds a track selection from a group index, a track group and chosen track
 * indices.
 */
package unnamed;

public interface TrackSelectionFactory<T extends SelectionCandidate> {
    ChannelMaskCache createTrackSelection(int groupIndex, MediaTrackGroup trackGroup, int[] tracks);
}
