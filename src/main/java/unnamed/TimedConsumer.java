package unnamed;

/**
 * Receives a track buffer together with its presentation time.
 */
public interface TimedConsumer {
   void accept2(long presentationTimeUs, ParsableByteArray2 track);
}
