/*
 * Merger that passes each pair of previous and current lists straight to the adapter's
 * onCurrentListChanged, without merging anything itself.
 */
package unnamed;

import java.util.List;

public final class ListChangeForwarder implements Merger {
    public final AsyncListAdapter adapter;

    public ListChangeForwarder(AsyncListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void merge(List previousList, List currentList) {
        adapter.onCurrentListChanged(previousList, currentList);
    }
}
