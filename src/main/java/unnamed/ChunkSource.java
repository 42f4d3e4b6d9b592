package unnamed;

import androidx.media3.common.Format;

import java.io.IOException;

public interface ChunkSource {

  interface SampleFormatFactory {

    SampleFormat createFormat(int trackIndex);
  }

  /**
   * Declares no members.
   */
  interface ChunkSourceListener {
  }

  ChunkIndex getChunkIndex();

  Format[] getSampleFormats();

  void seek(SampleFormatFactory sampleFormatFactory, long positionUs, long requestedSamplesEndTimeUs);

  boolean advance(ExtractorInput extractorInput) throws IOException;

  void release();
}
