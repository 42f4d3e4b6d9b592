/*
 * Gives a persistent list its derived operations. Each change returns an okc instead of changing
 * this list. Bulk adds go through a builder, removal by value delegates to t0, and removal by
 * collection goes through Z with an l3 filter. Lookups and iteration depend on indexOf and on
 * listIterator starting at a given index.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.collections.AbstractList;

public abstract class PersistentArrayList extends AbstractList implements okc {
    @Override
    public okc addAll_2(Collection elements) {
        // The builder collects the elements and d() produces the resulting list.
        tkc builder = builder();
        builder.addAll(elements);
        return builder.d();
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final okc removeAll_2(Collection elements) {
        return Z(new l3(elements, 0));
    }

    @Override
    public final okc remove_2(Object element) {
        int indexOf = indexOf(element);
        // Only the first match is removed. An element that is not present returns this same
        // instance unchanged.
        return indexOf == -1 ? this : t0(indexOf);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final sh8 subList(int fromIndex, int toIndex) {
        return new sh8(this, fromIndex, toIndex);
    }

    @Override
    public final boolean contains(Object element) {
        // Equality follows whatever indexOf uses.
        if (indexOf(element) != -1) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterable elements = (Iterable) collection;
        // An empty collection is contained trivially and skips iteration.
        if (elements instanceof Collection && ((Collection) elements).isEmpty()) {
            return true;
        }
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            // Stops at the first element that is not found.
            if (!contains(iterator.next())) {
                return false;
            }
        }
        return true;
    }
}
