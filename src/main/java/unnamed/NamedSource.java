/*
 * Wraps a SourceProvider and captures its name once in the constructor. getDisplayName returns
 * that snapshot rather than asking the provider again.
 */
package unnamed;

public final class NamedSource extends RoomCoroutineHelper {
    public final SourceProvider source;
    public final String name;

    public NamedSource(SourceProvider sourceProvider) {
        this.source = sourceProvider;
        this.name = sourceProvider.getName();
    }

    @Override // unnamed.RoomCoroutineHelper
    public final String getDisplayName() {
        return this.name;
    }
}
