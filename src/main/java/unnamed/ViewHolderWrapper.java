/*
 * HolderBase subclass that stores a listener supplied at construction.
 */
package unnamed;

public final class ViewHolderWrapper extends HolderBase {
    public final HolderListener listener;

    public ViewHolderWrapper(HolderListener listener) {
        this.listener = listener;
    }
}
