package unnamed;

/**
 * trackTypes and outputs are parallel arrays; index i of one matches index i of the other.
 */
public final class ChunkTrackOutputs implements ChunkOutputs.SampleFormatFactory {
    public final int[] trackTypes;
    public final QueueTrackSink[] outputs;

    public ChunkTrackOutputs(int[] trackTypes, QueueTrackSink[] outputs) {
        this.trackTypes = trackTypes;
        this.outputs = outputs;
    }

    @Override
    public final TrackSink createFormat(int i) {
        // The first matching type wins, so duplicates after it are never used. An unmatched type
        // logs a warning and gets a new empty output.
        for (int i2 = 0; i2 < this.trackTypes.length; i2++) {
            if (i == this.trackTypes[i2]) {
                return this.outputs[i2];
            }
        }
        ConsentFlowKt.logWarning("BaseMediaChunkOutput", "Unmatched track of type: " + i);
        return new EmptyTrackOutput();
    }
}
