/*
 * Decoder failure that wraps an IllegalStateException along with its decoder info.
 */
package unnamed;

public final class IllegalStateFailure extends DecoderFailedException {

    public IllegalStateFailure(final IllegalStateException illegalStateException, DecoderInfo decoderInfo) {
        super(illegalStateException, decoderInfo);
    }
}
