/*
 * BaseSource subclass that only stores the SourceDelegate it is given.
 */
package unnamed;

public final class DelegatingHolder extends BaseSource {
    public final SourceDelegate delegate;

    public DelegatingHolder(SourceDelegate delegate) {
        this.delegate = delegate;
    }
}
