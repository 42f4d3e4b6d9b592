/*
 * Immutable triple locating one track by group index, index within the group and format.
 */
package unnamed;

public final class TrackInfo {
    public final int groupIndex;
    public final int trackIndex;
    public final TrackFormat format;

    public TrackInfo(int groupIndex, int trackIndex, TrackFormat format) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.format = format;
    }
}
