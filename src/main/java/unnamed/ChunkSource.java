/*
 * Contract for a media chunk parser: it exposes a chunk index and sample formats, seeks using a
 * factory that gives one TrackOutput per track index, advances by reading an ExtractorInput, and
 * is then released.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.ChunkIndex;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

public interface ChunkSource {

  interface SampleFormatFactory {

    TrackOutput createFormat(int trackIndex);
  }

  interface ChunkSourceListener {
  }

  ChunkIndex getChunkIndex();

  Format[] getSampleFormats();

  void seek(SampleFormatFactory sampleFormatFactory, long positionUs, long requestedSamplesEndTimeUs);

  boolean advance(ExtractorInput extractorInput) throws IOException;

  void release();
}
