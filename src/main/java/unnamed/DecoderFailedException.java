/*
 * Decoder exception that names the failing codec and records an error code taken from the
 * underlying IllegalStateException.
 */
package unnamed;

import android.media.MediaCodec;
import androidx.media3.common.util.Util;
import androidx.media3.decoder.DecoderException;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

public class DecoderFailedException extends DecoderException {
    public final int errorCode;

    public DecoderFailedException(IllegalStateException illegalStateException, MediaCodecInfo codecInfo) {
        // A null codecInfo gives the message "Decoder failed: null".
        super("Decoder failed: " + (codecInfo == null ? null : codecInfo.name), illegalStateException);
        boolean isCodecException = illegalStateException instanceof MediaCodec.CodecException;
        String diagnosticInfo = isCodecException ? ((MediaCodec.CodecException) illegalStateException).getDiagnosticInfo() : null;
        // From API 23 the code comes from CodecException.getErrorCode, or is 0 for other
        // exceptions. Below 23 it is parsed from the diagnostic info, which is null unless the
        // cause is a CodecException.
        this.errorCode = Util.SDK_INT >= 23 ? isCodecException ? ((MediaCodec.CodecException) illegalStateException).getErrorCode() : 0 : Util.getErrorCodeFromPlatformDiagnosticsInfo(diagnosticInfo);
    }
}
