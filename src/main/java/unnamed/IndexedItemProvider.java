/*
 * Exposes a BundleCollection as items by index, giving the parent its size and the start index.
 */
package unnamed;

public final class IndexedItemProvider extends ItemProvider2 {
    public final BundleCollection items;

    public IndexedItemProvider(BundleCollection items, int startIndex) {
        super(items.size(), startIndex);
        this.items = items;
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }
}
