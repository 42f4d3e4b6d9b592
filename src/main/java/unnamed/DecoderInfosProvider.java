/*
 * Implements yads.pk1 by passing the MIME type and both decoder flags straight to yads.xk1.a and
 * returning that list, and lets yads.sk1 propagate.
 */
package unnamed;

import java.util.List;

public final class DecoderInfosProvider implements yads.pk1 {
    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws yads.sk1 {
        List decoderInfos;
        decoderInfos = yads.xk1.a(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        return decoderInfos;
    }
}
