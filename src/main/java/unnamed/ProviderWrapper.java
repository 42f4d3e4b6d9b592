package unnamed;

/**
 * ProviderNode subclass that only stores the SourceProvider it is given.
 */
public final class ProviderWrapper extends ProviderNode {
    public final SourceProvider source;

    public ProviderWrapper(SourceProvider source) {
        this.source = source;
    }
}
