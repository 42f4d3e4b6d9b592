/*
 * Maps between playback time and byte offset for constant-bitrate audio built from fixed-size
 * frames that start at firstFramePosition. The constructor derives the frame count and duration
 * once. getSeekPoints turns a time into a frame index, clamps it to the valid range and returns
 * that frame's position. When the target time lies between two frames, the next frame's position
 * is returned as well.
 */
package unnamed;

import java.math.RoundingMode;

public final class BitrateSeeker implements SeekMap {
    public final WaveFormatInfo frameInfo;
    public final int bitrate;
    public final long firstFramePosition;
    public final long frameCount;
    public final long durationUs;

    public BitrateSeeker(WaveFormatInfo frameInfo, int bitrate, long dataStart, long dataEnd) {
        this.frameInfo = frameInfo;
        this.bitrate = bitrate;
        this.firstFramePosition = dataStart;
        // Integer division drops a trailing partial frame; a zero frameSize would throw
        // ArithmeticException.
        this.frameCount = (dataEnd - dataStart) / frameInfo.frameSize;
        this.durationUs = frameToTimeUs(this.frameCount);
    }

    public final long frameToTimeUs(long frameIndex) {
        long sampleCount = frameInfo.sampleRate;
        // Time equals frameIndex times bitrate times one million over sampleRate, rounded down;
        // index 10, bitrate 4 and sample rate 8000 give 5000 us.
        return Util2.scaleLargeValue(frameIndex * bitrate, 1000000L, sampleCount, RoundingMode.DOWN);
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // Inverse of frameToTimeUs, clamped to the range 0 to frameCount - 1 so times past the end
        // seek to the last frame.
        long frameIdx = Util2.constrainValue(
                (frameInfo.sampleRate * timeUs) / (bitrate * 1000000L),
                0L,
                frameCount - 1);

        long offset = firstFramePosition + (frameInfo.frameSize * frameIdx);
        long startTimeUs = frameToTimeUs(frameIdx);
        SeekPoint startPoint = new SeekPoint(startTimeUs, offset);

        // A distinct second point is returned only when the target is strictly after this frame's
        // start and a later frame exists.
        if (startTimeUs < timeUs && frameIdx != frameCount - 1) {
            long nextFrameIdx = frameIdx + 1;
            long nextTimeUs = frameToTimeUs(nextFrameIdx);
            long nextOffset = firstFramePosition + (frameInfo.frameSize * nextFrameIdx);

            SeekPoint endPoint = new SeekPoint(nextTimeUs, nextOffset);
            return new SeekPoints(startPoint, endPoint);
        }

        return new SeekPoints(startPoint, startPoint);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
