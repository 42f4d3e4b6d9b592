/*
 * Wraps a SampleStream and shifts its timeline by offsetUs. Timestamps of buffers read through it
 * move forward by the offset and skip targets move back by it, while readiness and errors pass
 * straight through.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleStream;
import java.io.IOException;

public final class OffsetSampleStream implements SampleStream {
    public final long offsetUs;
    public final SampleStream stream;

    public OffsetSampleStream(SampleStream sampleStream, long offsetUs) {
        this.stream = sampleStream;
        this.offsetUs = offsetUs;
    }

    @Override
    public final boolean isReady() {
        return this.stream.isReady();
    }

    @Override
    public final void maybeThrowError() throws IOException {
        this.stream.maybeThrowError();
    }

    @Override
    public final int readData(FormatHolder holder, DecoderInputBuffer decoderInputBuffer, int flags) {
        int readData = this.stream.readData(holder, decoderInputBuffer, flags);
        // Only a buffer read shifts the buffer time. Any other result is returned unchanged.
        if (readData == C.RESULT_BUFFER_READ) {
            decoderInputBuffer.timeUs += this.offsetUs;
        }
        return readData;
    }

    @Override
    public final int skipData(long positionUs) {
        // Inverse of the shift in readData: with offsetUs 1000, skipping to 5000 asks the inner
        // stream to skip to 4000.
        return this.stream.skipData(positionUs - this.offsetUs);
    }
}
