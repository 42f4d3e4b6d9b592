/*
 * Holds one PixelSource as a final field on SourceHolderBase.
 */
package unnamed;

public final class PxSourceHolder extends SourceHolderBase {
    public final PixelSource source;

    public PxSourceHolder(final PixelSource source) {
        this.source = source;
    }
}
