/*
 * Interface for an extractor that sniffs input and reports its chunk index and sample formats. It
 * seeks using a factory that creates one track output per track type.
 */
package unnamed;

import java.io.IOException;

public interface TrackExtractor {

    public ChunkIndex getChunkIndex();

    public io.bidmachine.media3.common.b[] getSampleFormats();

    public void release();

    public boolean sniff(DefaultExtractorInput input) throws IOException;

    public void seek(OutputFactory outputFactory, long timeUs, long position);

    interface OutputFactory {

        public OutputTrack createOutput(int trackType);
    }

    interface Marker {
    }
}
