/*
 * Holds a non-null source collection, checked through getClass, and a replaceable selection list
 * that starts as a single-element list holding k66.d.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ItemSelection {
    public final Collection source;
    public List selection;

    public ItemSelection(Collection source) {
        source.getClass();
        this.source = source;
        this.selection = CollectionsKt.listOf(k66.d);
    }
}
