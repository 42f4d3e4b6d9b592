/*
 * Provides a read-only ListIterator over mapped elements. Moves and indexes are delegated to the
 * wrapped iterator, and previous elements come out through map, which applies source's function.
 * kind decides how source is cast: 0 as ListMapperA and anything else as ListMapperB. add and set
 * always throw.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class MappingListIterator extends IteratorWrapper implements ListIterator {
    public final int kind;
    public final AbstractList source;

    public MappingListIterator(AbstractList abstractList, ListIterator listIterator, int i) {
        super(listIterator);
        this.kind = i;
        this.source = abstractList;
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return ((ListIterator) this.iterator).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return ((ListIterator) this.iterator).nextIndex();
    }

    @Override // unnamed.IteratorWrapper
    public final Object map(Object obj) {
        // kind must match the actual class of source, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((ListMapperA) this.source).function.apply(obj);
            default:
                return ((ListMapperB) this.source).function.apply(obj);
        }
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        // Each element is mapped on the way out, and the wrapped list is left unchanged.
        return map(((ListIterator) this.iterator).previous());
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator) this.iterator).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
