/*
 * Media chunk base that also records first and last sample times and keeps a per-index offset
 * table, which stays null until it is assigned after construction.
 */
package unnamed;

public abstract class IndexedMediaChunk extends MediaChunkBase {
    public ChunkOutput chunkLoader;
    public int[] offsets;
    public final long firstSampleTimeUs;
    public final long lastSampleTimeUs;

    public IndexedMediaChunk(
            MediaDataSource dataSource,
            DataSpec2 dataSpec,
            io.bidmachine.media3.common.b format,
            int trackType,
            Object trackSelectionData,
            long startTimeUs,
            long endTimeUs,
            long firstSampleTimeUs,
            long lastSampleTimeUs,
            long clippedEndTimeUs) {
        super(dataSource, dataSpec, format, trackType, trackSelectionData, startTimeUs, endTimeUs, clippedEndTimeUs);
        this.firstSampleTimeUs = firstSampleTimeUs;
        this.lastSampleTimeUs = lastSampleTimeUs;
    }

    public final int getOffset(int i) {
        int[] offsets = this.offsets;
        NullChecks.checkNotNull(offsets);
        // Throws through checkNotNull while offsets is unset; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return offsets[i];
    }
}
