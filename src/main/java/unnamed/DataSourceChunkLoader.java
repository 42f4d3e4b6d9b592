/*
 * A media chunk that copies one whole data source into a single sample on one track of the chunk
 * output. load resets sample offsets on the output's queues and declares the stored format on the
 * track for trackType. It then opens the source at bytesLoaded, streams its bytes into the track,
 * and writes one sample covering them at the chunk's start time. bytesLoaded persists across
 * calls, and loadCompleted is set only after the source is closed on success.
 */
package unnamed;

import io.bidmachine.media3.common.Format;

import java.io.UnsupportedEncodingException;

public final class DataSourceChunkLoader extends IndexedMediaChunk {
    public final int trackType;
    public final Format format;
    public long bytesLoaded;
    public boolean loadCompleted;

    public DataSourceChunkLoader(MediaDataSource mediaDataSource, DataSpec2 dataSpec, Format trackFormat, int i, Object obj, long j, long j2, long j3, int i2, Format sampleFormat) {
        super(mediaDataSource, dataSpec, trackFormat, i, obj, j, j2, -9223372036854775807L, -9223372036854775807L, j3);
        this.trackType = i2;
        this.format = sampleFormat;
    }

    @Override
    public final boolean isLoadCompleted() {
        return this.loadCompleted;
    }

    @Override
    public final void cancelLoad() {
    }

    @Override
    public final void load() throws UnsupportedEncodingException, DataReadException, DataFormatException {
        try {
            CountingDataSource dataSource = this.dataSource;
            ChunkOutput chunkOutput = this.chunkLoader;
            // chunkLoader must be set before load runs; a null output fails this state check.
            Assertions.checkStateNotNull(chunkOutput);
            for (SampleBuffer sampleBuffer : chunkOutput.sampleQueues) {
                // Any queue with a non-zero offset is reset to zero and flagged so its next format
                // is adjusted.
                if (sampleBuffer.sampleOffsetUs != 0L) {
                    sampleBuffer.sampleOffsetUs = 0L;
                    sampleBuffer.formatAdjustmentRequired = true;
                }
            }
            TrackSink trackOutput = chunkOutput.track(this.trackType);
            trackOutput.format(this.format);
            DefaultInput input;
            try {
                long length = dataSource.open(dataSpec.subrange(this.bytesLoaded));
                // A length of -1 is kept as is. Any other value counts from bytesLoaded and
                // becomes an absolute end; for example, 500 opened at bytesLoaded 1000 gives 1500.
                if (length != -1L) {
                    length += this.bytesLoaded;
                }
                input = new DefaultInput(this.dataSource, this.bytesLoaded, length);
            } catch (Throwable th) {
                // On failure the source is closed quietly before rethrowing, so bytesLoaded keeps
                // the progress already made.
                ResultUtils.closeQuietly(dataSource);
                throw th;
            }
            try {
                int result = 0;
                // The previous read count is added before each read, so the final -1 is never
                // added. For example, reads of 300, then 200, then -1 raise bytesLoaded by 500.
                while (result != -1) {
                    this.bytesLoaded += result;
                    result = trackOutput.sampleData(input, Integer.MAX_VALUE, true);
                }
                // The single sample's size is bytesLoaded cast to int.
                trackOutput.sampleMetadata(startTimeUs, 1, (int) this.bytesLoaded, 0, null);
            } catch (Throwable th) {
                ResultUtils.closeQuietly(dataSource);
                throw th;
            }
            ResultUtils.closeQuietly(dataSource);
            this.loadCompleted = true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions that the method signature does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
