/*
 * Seek index for one stream of track type 1 or 2. The constructor checks the track type, builds a
 * header tag and a codec tag from the stream index, scales the stream duration, and allocates
 * 512-slot arrays of positions and sample indices. seekPoints turns a time into a sample index and
 * finds the floor entry by binary search. It returns that entry paired with the next one, or the
 * same entry twice on an exact hit or at the last slot. With no entries it returns position
 * lastOffset at time 0.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekTable {
    public final long scaledDuration;
    public final int codecTag;
    public final int headerTag;
    public long lastOffset;
    public long[] timesUs;
    public int[] keyframeIndexes;
    public int timescale;
    public int sampleCount;
    public int currentIndex;
    public int entryCount;
    public int segmentStart;
    public int segmentEnd;
    public final SampleOutput output;
    public final StreamHeader format;

    public SeekTable(int segmentStart, StreamHeader format, SampleOutput output) {
        int timescale = format.length;
        this.format = format;
        int type = format.trackType();
        // Only track types 1 and 2 pass this check. Type 2 gets its own codec identifier and a
        // codecTag; type 1 gets codecTag -1.
        PointUtils.checkArgument(type == 1 || type == 2);
        int codecIdentifier = type == 2 ? 0x63640000 : 0x62770000;

        // two ASCII digits of the stream index in the low bytes
        int resolution = (segmentStart / 10 + '0') | (segmentStart % 10 + '0') << 8;
        // Example: segmentStart 7 puts '0' (48) in the low byte and '7' (55) in the next byte,
        // giving 0x3730. The codec identifier is then OR-ed into the high bytes.
        this.headerTag = resolution | codecIdentifier;
        scaledDuration = DefaultTag.scaleLargeValue(timescale, format.scale * 1000000L, format.rate, RoundingMode.DOWN);
        this.output = output;
        this.codecTag = type == 2 ? resolution | 0x62640000 : -1;
        lastOffset = -1L;
        timesUs = new long[512];
        keyframeIndexes = new int[512];
        this.timescale = timescale;
    }

    public final SeekEntry seekPointAt(int index) {
        // Time per unit is scaledDuration / timescale in integer division. It is truncated before
        // being multiplied by the stored sample index. The position is read from timesUs at the
        // same slot.
        long timeUs = (scaledDuration / timescale) * keyframeIndexes[index];
        long position = timesUs[index];
        return new SeekEntry(timeUs, position);
    }

    public final SeekRange seekPoints(long timeUs) {
        // Without entries, both ends of the range are the single point at time 0 and position
        // lastOffset.
        if (entryCount == 0) {
            SeekEntry first = new SeekEntry(0L, lastOffset);
            return new SeekRange(first, first);
        }

        // Example: scaledDuration 10,000,000 and timescale 1000 give 10,000 per unit, so timeUs
        // 25,000 becomes index 2.
        long seekTime = timeUs / (scaledDuration / timescale);
        int encodedTime = (int) seekTime;
        int sampleIdx = DefaultTag.binarySearchFloor(keyframeIndexes, encodedTime, true, true);

        if (keyframeIndexes[sampleIdx] == encodedTime) {
            SeekEntry seekPoint = seekPointAt(sampleIdx);
            return new SeekRange(seekPoint, seekPoint);
        }

        SeekEntry current = seekPointAt(sampleIdx);
        int nextIndex = sampleIdx + 1;

        // At the last array slot the range collapses to a single point.
        if (nextIndex >= timesUs.length) {
            return new SeekRange(current, current);
        }

        SeekEntry next = seekPointAt(nextIndex);
        return new SeekRange(current, next);
    }
}
