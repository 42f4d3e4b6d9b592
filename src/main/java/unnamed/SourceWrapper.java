/*
 * BaseSource subclass that only keeps the SourceData it is given.
 */
package unnamed;

public final class SourceWrapper extends BaseSource {
    public final SourceData source;

    public SourceWrapper(SourceData source) {
        this.source = source;
    }
}
