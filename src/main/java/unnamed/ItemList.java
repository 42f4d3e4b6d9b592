/*
 * Item source backed by a List, kept as the same reference the caller passed in.
 */
package unnamed;

import java.util.List;

public final class ItemList implements ItemSource {
    public final List items;

    public ItemList(List items) {
        this.items = items;
    }
}
