/*
 * A media3 Decoder using the standard input buffer, output buffer and exception types, which can
 * also be given a long position.
 */
package unnamed;

import androidx.media3.decoder.Decoder;
import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.decoder.DecoderOutputBuffer;

public interface SeekablePlayer extends Decoder<DecoderInputBuffer, DecoderOutputBuffer, DecoderException> {
    void setPositionUs(long positionUs);
}
