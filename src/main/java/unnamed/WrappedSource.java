/*
 * SharingSettings implementation that only stores the NoOpImpl passed to its constructor.
 */
package unnamed;

public final class WrappedSource implements SharingSettings {
    public final NoOpImpl source;

    public WrappedSource(NoOpImpl noOpImpl) {
        this.source = noOpImpl;
    }
}
