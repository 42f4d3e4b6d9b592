/*
 * Wraps a child sample stream so that reading stops at the parent period's clip bounds. Each call
 * first yields to the parent's pending reset. readData then forwards to the child and clears the
 * parent's pending discontinuity. It also trims encoder delay and padding from formats when the
 * clip cuts into the start or end. Finally, it turns reads that pass endUs into a latched end of
 * stream.
 */
package unnamed;

public final class ClippedSampleStream implements SampleStream {
    /**
     * Once this is set, every later readData returns -4 with flag 4 and never asks the child
     * stream again.
     */
    public boolean sentEos;
    public final ClippedMediaPeriod parent;
    public final SampleStream childStream;

    public ClippedSampleStream(ClippedMediaPeriod parent, SampleStream sampleStream0) {
        this.parent = parent;
        this.childStream = sampleStream0;
    }

    @Override
    public final int readData(TypedHolder3 formatHolder, DecoderInputBuffer2 decoderInputBuffer0, int v) {
        ClippedMediaPeriod parent = this.parent;
        if(parent.isPendingReset()) {
            return -3;
        }
        if(this.sentEos) {
            decoderInputBuffer0.flags = 4;
            return -4;
        }
        // This is sampled before the child read, so the end test below uses the buffered position
        // from before this call's read.
        long bufferedPositionUs = parent.getBufferedPositionUs();
        int result = this.childStream.readData(formatHolder, decoderInputBuffer0, v);
        // Any result other than -3 resets the parent's pending discontinuity to the sentinel value
        // it is compared against.
        if(parent.pendingDiscontinuityUs != -9223372036854775807L && result != -3) {
            parent.pendingDiscontinuityUs = -9223372036854775807L;
        }
        if(result == -5) {
            long startUs = parent.startUs;
            long endUs = parent.endUs;
            androidx.media3.common.b format = (androidx.media3.common.b)formatHolder.format;
            format.getClass();
            int encoderPadding = format.K;
            int encoderDelay = format.J;
            if(encoderDelay != 0 || encoderPadding != 0) {
                // Delay is kept only when startUs is 0, and padding only when endUs is
                // Long.MIN_VALUE, meaning no end bound. Example: startUs 0, endUs 5000000, delay
                // 576, padding 1000 gives delay 576 and padding 0.
                int delay = startUs != 0L ? 0 : encoderDelay;
                int padding = endUs != Long.MIN_VALUE ? 0 : encoderPadding;
                FormatBuilder builder = format.a();
                builder.encoderDelay = delay;
                builder.encoderPadding = padding;
                formatHolder.format = new androidx.media3.common.b(builder);
            }
            return -5;
        }
        long endUs = parent.endUs;
        // With an end bound set, there are two triggers. One is a read buffer whose time reaches
        // endUs. The other is a -3 result while the buffered position is Long.MIN_VALUE and no
        // keys are awaited. Either way, the buffer is cleared and turned into a flagged end of
        // stream. Example: endUs 2000000 with a buffer at 2000000 produces this.
        if(endUs != Long.MIN_VALUE && (result == -4 && decoderInputBuffer0.timeUs >= endUs || result == -3 && bufferedPositionUs == Long.MIN_VALUE && !decoderInputBuffer0.waitingForKeys)) {
            decoderInputBuffer0.clear();
            decoderInputBuffer0.flags = 4;
            this.sentEos = true;
            return -4;
        }
        return result;
    }

    @Override
    public final boolean isReady() {
        return !this.parent.isPendingReset() && this.childStream.isReady();
    }

    @Override
    public final void maybeThrowError() {
        this.childStream.maybeThrowError();
    }

    @Override
    public final int skipData(long v) {
        if(this.parent.isPendingReset()) {
            return -3;
        }
        return this.childStream.skipData(v);
    }
}
