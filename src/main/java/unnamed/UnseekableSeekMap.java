/*
 * Seek map that keeps only a duration and returns fixed values: average bitrate -2147483647, time
 * 0 for any position, and data end -1.
 */
package unnamed;

public final class UnseekableSeekMap extends BaseSeekMap implements SeekPositionMap {
    public UnseekableSeekMap(long durationUs) {
        super(durationUs);
    }

    @Override
    public final int getAverageBitrate() {
        return -2147483647;
    }

    @Override
    public final long getTimeUs(long position) {
        return 0L;
    }

    @Override
    public final long getDataEndPosition() {
        return -1L;
    }
}
