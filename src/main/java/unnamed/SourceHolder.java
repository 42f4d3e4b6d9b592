/*
 * A SourceState variant that carries one SourceData, fixed at construction.
 */
package unnamed;

public final class SourceHolder extends SourceState {
    public final SourceData source;

    public SourceHolder(SourceData source) {
        this.source = source;
    }
}
