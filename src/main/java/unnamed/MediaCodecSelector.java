/*
 * Contract for listing decoders for a MIME type under secure and tunneling requirements, with one
 * shared default selector.
 */
package unnamed;

import java.util.List;

public interface MediaCodecSelector {
    public static final DecoderSelectorFactory DEFAULT = new DecoderSelectorFactory(9);

    List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws DecoderQueryException, DecoderNotFoundException;
}
