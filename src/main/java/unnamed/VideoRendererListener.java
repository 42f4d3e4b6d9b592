/*
 * Callbacks cover the renderer's lifecycle, output size, input format changes, frame statistics
 * and decoder events; an implementer overrides only the ones it needs.
 */
package unnamed;

/** Receives video renderer callbacks; every callback does nothing by default. */
public interface VideoRendererListener {

  default void onVideoSizeChanged(VideoDimensions videoSize) {}

  default void onVideoEnabled(RendererCounters counters) {}

  /**
   * inputFormat uses the io.bidmachine.media3 format type.
   */
  default void onVideoInputFormatChanged(
      io.bidmachine.media3.common.b inputFormat,
      ReuseEvaluation decoderReuseEvaluation) {}

  default void onVideoDisabled(RendererCounters counters) {}

  default void onDroppedFrames(int droppedFrameCount, long elapsedMs) {}

  /**
   * output is typed as Object, so any output target can be reported.
   */
  default void onRenderedFirstFrame(
      Object output, long renderTimeMs) {}

  default void onVideoCodecError(Exception videoCodecError) {}

  default void onVideoDecoderInitialized(
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {}

  default void onVideoDecoderReleased(String decoderName) {}

  default void onVideoFrameProcessingOffset(
      long totalProcessingOffsetUs,
      int frameCount) {}
}
