/*
 * Base for media chunks that carry a sequential index, from which the next index is computed;
 * subclasses decide whether a chunk is the last.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.chunk.Chunk;

public abstract class SegmentChunk extends Chunk {
    public final long chunkIndex;

    public SegmentChunk(DataSource dataSource, DataSpec descriptor, Format format, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex) {
        super(dataSource, descriptor, 1, format, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
        // Fails with NullPointerException when format is null.
        format.getClass();
        this.chunkIndex = chunkIndex;
    }

    public long getNextChunkIndex() {
        long chunkIndex = this.chunkIndex;
        // -1 means no index and stays -1; otherwise index 4 gives 5.
        return chunkIndex != -1 ? 1 + chunkIndex : -1L;
    }

    public abstract boolean isLastChunk();
}
