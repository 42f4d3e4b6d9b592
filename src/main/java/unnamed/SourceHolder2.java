/*
 * Carries one SourceConfig, fixed at construction, as a SourceHolderBase subtype.
 */
package unnamed;

public final class SourceHolder2 extends SourceHolderBase {
    public final SourceConfig source;

    public SourceHolder2(SourceConfig sourceConfig) {
        this.source = sourceConfig;
    }
}
