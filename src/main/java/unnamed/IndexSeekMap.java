/*
 * Answers seek requests from parallel lists of byte positions and microsecond timestamps. It
 * returns the entry picked by Util2.floorIndex and, unless that entry is an exact hit or the last
 * one, the entry after it as well. The constructor requires equal lengths. When the first
 * timestamp is positive, it prepends a (0, 0) entry, so early times still resolve to the stream
 * start.
 */
package unnamed;

public final class IndexSeekMap implements SeekTable {

    public final LongList positions;
    public final LongList timesUs;
    public long durationUs;

    public IndexSeekMap(long[] positions, long[] timesUs, long durationUs) {
        iw0.p(positions.length == timesUs.length);
        int length = timesUs.length;
        // For timesUs {1000, 2000} and positions {50, 90}, the lists become {0, 1000, 2000} and
        // {0, 50, 90}. Empty input, or a first time of 0 or below, is copied as is.
        if (length <= 0 || timesUs[0] <= 0) {
            this.positions = new LongList(length, 0);
            this.timesUs = new LongList(length, 0);
        } else {
            int extendedLength = length + 1;
            this.positions = new LongList(extendedLength, 0);
            this.timesUs = new LongList(extendedLength, 0);
            this.positions.add(0);
            this.timesUs.add(0);
        }
        this.positions.addAll(positions);
        this.timesUs.addAll(timesUs);
        this.durationUs = durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return timesUs.size > 0;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final SeekResult getSeekPoints(long timeUs) {
        if (timesUs.size == 0) {
            return new SeekResult(SeekPosition.START, SeekPosition.START);
        }

        int index = Util2.floorIndex(timesUs, timeUs);
        long foundTimeUs = timesUs.get(index);
        long foundPosition = positions.get(index);
        SeekPosition firstSeekPoint = new SeekPosition(foundTimeUs, foundPosition);
        // An exact match or the final entry has no successor worth offering, so both seek points
        // are the same.
        if (foundTimeUs == timeUs || index == timesUs.size - 1) {
            return new SeekResult(firstSeekPoint, firstSeekPoint);
        }

        foundTimeUs = timesUs.get(index + 1);
        foundPosition = positions.get(index + 1);
        SeekPosition secondSeekPoint = new SeekPosition(foundTimeUs, foundPosition);
        return new SeekResult(firstSeekPoint, secondSeekPoint);
    }
}
