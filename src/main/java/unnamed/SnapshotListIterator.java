/*
 * Walks the values of the owner's sparse array in index order and removes entries by marking their
 * slots deleted instead of shifting the array.
 */
package unnamed;

import java.util.Iterator;

public final class SnapshotListIterator implements Iterator, MutableIteratorMarker {
    public boolean canRemove;
    public final SparseValueCollection owner;
    public int index;

    public SnapshotListIterator(SparseValueCollection owner) {
        this.owner = owner;
        // Starting at -1 means the first next() returns index 0.
        this.index = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.index + 1 < ((SparseObjectArray) this.owner.array).size();
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            canRemove = true;
            int newIndex = ++this.index;
            return (RequestTarget) ((SparseObjectArray) this.owner.array).valueAt(newIndex);
        }
        Logger3.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (canRemove) {
            SparseObjectArray list = (SparseObjectArray) this.owner.array;
            ((RequestTarget) list.valueAt(this.index)).parent = null;
            int idx = this.index;
            Object[] elements = list.values;
            Object o = elements[idx];
            Object f = NotificationSchedule.DELETED;
            if (o != f) {
                elements[idx] = f;
                list.garbage = true;
            }
            this.index--;
            // remove is allowed only once per call to next().
            canRemove = false;
            return;
        }
        CoroutineErrors.illegalState("You must call next() before you can remove an element");
    }
}
