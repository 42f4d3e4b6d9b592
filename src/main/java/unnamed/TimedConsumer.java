/*
 * Receives a byte buffer together with its presentation time in microseconds.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

public interface TimedConsumer {
   void accept2(long presentationTimeUs, ParsableByteArray track);
}
