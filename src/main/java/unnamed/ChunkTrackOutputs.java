package unnamed;

import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.TrackOutput;

/**
 * trackTypes and outputs are parallel arrays; index i of one matches index i of the other.
 */
public final class ChunkTrackOutputs implements ChunkExtractor.TrackOutputProvider {
    public final int[] trackTypes;
    public final SampleQueue[] outputs;

    public ChunkTrackOutputs(int[] trackTypes, SampleQueue[] outputs) {
        this.trackTypes = trackTypes;
        this.outputs = outputs;
    }

    @Override
    public final TrackOutput track(int id, int i) {
        // The first matching type wins, so duplicates after it are never used. An unmatched type
        // logs a warning and gets a new empty output.
        for (int i2 = 0; i2 < this.trackTypes.length; i2++) {
            if (i == this.trackTypes[i2]) {
                return this.outputs[i2];
            }
        }
        Log.w("BaseMediaChunkOutput", "Unmatched track of type: " + i);
        return new DiscardingTrackOutput();
    }
}
