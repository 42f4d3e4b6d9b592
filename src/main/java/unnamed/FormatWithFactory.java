/*
 * Immutable pair holding a media format together with a ChunkLoader factory.
 */
package unnamed;

public final class FormatWithFactory {
    public final ChunkLoader.Factory factory;
    public final io.bidmachine.media3.common.b format;

    public FormatWithFactory(io.bidmachine.media3.common.b format, ChunkLoader.Factory factory) {
        this.format = format;
        this.factory = factory;
    }
}
