/*
 * Seek map for a stream with a constant bit rate that converts linearly between microseconds and
 * byte offsets. Bytes are counted from dataStartPosition, and frameSize is used as bits per
 * second.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

public final class CbrSeekMap implements SeekMap, TimedSeeker {
    public final long inputLength;
    public final long dataStartPosition;
    public final long dataSize;
    public final int blockSize;
    public final int frameSize;
    public final boolean seekable;
    public final long durationUs;
    public final int bitrate;
    public final long dataEndPosition;
    public final long firstFramePosition;
    public final int rawBlockSize;
    public final boolean hasInputLength;

    public CbrSeekMap(long inputLength, long dataStartPosition, int frameSize, int blockSize, boolean seekable) {
        this.inputLength = inputLength;
        this.dataStartPosition = dataStartPosition;
        // A block size of -1 becomes 1, so alignment and next-block steps still work byte by byte.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.frameSize = frameSize;
        this.seekable = seekable;
        if (inputLength == -1) {
            this.dataSize = -1L;
            this.durationUs = C.TIME_UNSET;
        } else {
            this.dataSize = inputLength - dataStartPosition;
            // Duration is bytes × 8,000,000 / rate. For example, 1,000,044 bytes with data
            // starting at 44 and a rate of 128000 gives 1,000,000 × 8,000,000 / 128000 =
            // 62,500,000 µs.
            this.durationUs = Math.max(0L, inputLength - dataStartPosition) * 8000000 / frameSize;
        }
        this.firstFramePosition = dataStartPosition;
        this.bitrate = frameSize;
        this.rawBlockSize = blockSize;
        this.hasInputLength = seekable;
        this.dataEndPosition = inputLength == -1 ? -1L : inputLength;
    }

    @Override
    public final int getBitrate() {
        return this.bitrate;
    }

    @Override
    public final long getDataEndPosition() {
        return this.dataEndPosition;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        long dataSize = this.dataSize;
        long dataStartPosition = this.dataStartPosition;
        // With no known length and no seek support, every request maps to the start of the data at
        // time 0.
        if (dataSize == -1L && !this.seekable) {
            SeekPoint start = new SeekPoint(0L, dataStartPosition);
            return new SeekMap.SeekPoints(start, start);
        }
        int frameSize = this.frameSize;
        // Converts the target time to a byte offset within the data. For example, rate 128000 and
        // 2,000,000 µs give 32,000 bytes.
        long targetBytes = frameSize * timeUs / 8000000L;
        long blockSize = this.blockSize;
        // Align to a block boundary and keep the position inside the data
        long alignedBytes = targetBytes / blockSize * blockSize;
        // When the size is known, the offset is capped at dataSize - blockSize so it lands on the
        // last whole block. It is then floored at 0 and shifted by dataStartPosition. For example,
        // 32,000 with block 4 and start 44 gives 32,044.
        long position = Math.max(dataSize != -1L ? Math.min(alignedBytes, dataSize - blockSize) : alignedBytes, 0L) + dataStartPosition;
        long seekTimeUs = Math.max(0L, position - dataStartPosition) * 8000000L / frameSize;
        SeekPoint seekPosition = new SeekPoint(seekTimeUs, position);
        // When flooring to a block moved the point earlier than requested, the following block is
        // offered as the second point, but only if it starts before inputLength.
        if (dataSize != -1L && seekTimeUs < timeUs) {
            long nextPosition = position + blockSize;
            if (nextPosition < this.inputLength) {
                long nextTimeUs = Math.max(0L, nextPosition - dataStartPosition) * 8000000L / frameSize;
                SeekPoint nextSeekPosition = new SeekPoint(nextTimeUs, nextPosition);
                return new SeekMap.SeekPoints(seekPosition, nextSeekPosition);
            }
        }
        return new SeekMap.SeekPoints(seekPosition, seekPosition);
    }

    @Override
    public final long getTimeUs(long position) {
        // Inverse of the seek mapping: offsets before the data start clamp to time 0.
        return ((Math.max(0L, position - this.dataStartPosition) * 8000000) / this.frameSize) + 0;
    }

    @Override
    public final boolean isSeekable() {
        // The map is seekable when its length is known or when seeking was allowed explicitly.
        return this.dataSize != -1 || this.seekable;
    }
}
