/*
 * Routes each extracted track to a sample queue by its type. trackTypes and outputs are parallel
 * arrays, and the first index whose type matches picks the queue. The id argument is not used.
 */
package unnamed;

import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.TrackOutput;

public final class ChunkTrackOutputs implements ChunkExtractor.TrackOutputProvider {
    public final int[] trackTypes;
    public final SampleQueue[] outputs;

    public ChunkTrackOutputs(int[] trackTypes, SampleQueue[] outputs) {
        this.trackTypes = trackTypes;
        this.outputs = outputs;
    }

    @Override
    public final TrackOutput track(int id, int type) {
        for (int index = 0; index < this.trackTypes.length; index++) {
            if (type == this.trackTypes[index]) {
                return this.outputs[index];
            }
        }
        // A type with no match is logged and gets a new discarding output, so its samples are
        // dropped and extraction goes on.
        Log.w("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        return new DiscardingTrackOutput();
    }
}
