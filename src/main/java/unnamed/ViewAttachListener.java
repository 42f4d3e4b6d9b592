/*
 * Callback pair told when a ViewHolderItem is attached and when it is detached.
 */
package unnamed;

public interface ViewAttachListener {
    void onAttached(ViewHolderItem viewHolderItem);

    void onDetached(ViewHolderItem viewHolderItem);
}
