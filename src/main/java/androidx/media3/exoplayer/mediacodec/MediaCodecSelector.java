/*
 * Supplies the decoders to try for a MIME type, given whether a secure decoder and a tunneling
 * decoder are required. lambdaGetDecoderInfos queries DEFAULT and then reorders the result so
 * software-only decoders come first.
 */
package androidx.media3.exoplayer.mediacodec;

import java.util.List;

public interface MediaCodecSelector {
    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector$$ExternalSyntheticLambda0();
    public static final MediaCodecSelector PREFER_SOFTWARE = new MediaCodecSelector$$ExternalSyntheticLambda1();

    /**
     * Exposes the sorted query without a throws clause. A DecoderQueryException or any other
     * failure passes out through rethrow unchanged.
     */
    static List lambdaGetDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) {
        try {
            return getSoftwareSortedDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static List getSoftwareSortedDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getDecoderInfosSortedBySoftwareOnly(DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder));
    }

    List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException;

    // Rethrows any throwable unchecked, without wrapping it.
    static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails. Callers write throw rethrow(th)
        // only so that Java treats the branch as ending.
        throw (T) thrown;
    }
}
