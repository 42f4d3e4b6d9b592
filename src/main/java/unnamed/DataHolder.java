/*
 * AbstractContent subclass that only stores the given ContentData delegate.
 */
package unnamed;

public final class DataHolder extends AbstractContent {
    public final ContentData delegate;

    public DataHolder(ContentData delegate) {
        this.delegate = delegate;
    }
}
