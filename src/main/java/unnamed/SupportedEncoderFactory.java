/*
 * Creates encoders only for encodings in a fixed set. Each encoder gets this factory's allocator
 * and frame builder together with the caller's name, encoding and client.
 */
package unnamed;

import java.util.Set;

public final class SupportedEncoderFactory implements EncoderFactory {
    public final Set supportedEncodings;
    public final Allocator allocator;
    public final FrameBuilder frameBuilder;

    public SupportedEncoderFactory(Set supportedEncodings, Allocator allocator, FrameBuilder frameBuilder) {
        this.supportedEncodings = supportedEncodings;
        this.allocator = allocator;
        this.frameBuilder = frameBuilder;
    }

    @Override
    public final Encoder createEncoder(String str, Encoding encoding, EncoderClient client) {
        Set supportedEncodingsSet = this.supportedEncodings;
        if (!supportedEncodingsSet.contains(encoding)) {
            // The message names the rejected encoding and the whole supported set. null is
            // returned only if this call comes back.
            SwitchDispatcher.throwFormatted("%s is not supported byt this factory. Supported encodings are: %s.", new Object[]{encoding, supportedEncodingsSet});
            return null;
        }
        return new Encoder(this.allocator, str, encoding, client, this.frameBuilder);
    }
}
