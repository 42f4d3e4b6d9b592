/*
 * Walks a HashTable's keys, entries or values by slot index. It fails fast when the table's
 * modCount changes behind its back, and it can remove the element it last returned.
 */
package unnamed;

import java.util.Iterator;

public final class HashTableIterator implements Iterator {
    public int expectedModCount;
    public int nextIndex;
    public int lastIndex;
    public final HashTable tableRef;
    /**
     * 0 yields keys, 1 yields HashTableEntry views on the slot, and any other value yields values.
     */
    public final int kind;
    public final HashTable table;

    public HashTableIterator(HashTable hashTable, int kind) {
        this.kind = kind;
        this.table = hashTable;
        this.tableRef = hashTable;
        this.expectedModCount = hashTable.modCount;
        // -1 marks exhaustion, so an iterator over an empty table starts out finished.
        this.nextIndex = hashTable.isEmpty() ? -1 : 0;
        this.lastIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public final Object next() {
        HashTable hashTable = this.tableRef;
        if (hashTable.modCount != this.expectedModCount) {
            ModificationGuard.throwConcurrentModification();
            return null;
        }
        if (hasNext()) {
            int index = this.nextIndex;
            this.lastIndex = index;
            int currentKind = this.kind;
            HashTable hashTable2 = this.table;
            Object element = switch (currentKind) {
                case 0 -> hashTable2.keyArray()[index];
                case 1 -> new HashTableEntry(hashTable2, index);
                default -> hashTable2.valueArray()[index];
            };
            // Indices advance by one per call; after slot capacity - 1 the next index would equal
            // capacity, so nextIndex becomes -1 and hasNext turns false.
            int following = this.nextIndex + 1;
            if (following < hashTable.capacity) {
                this.nextIndex = following;
            } else {
                this.nextIndex = -1;
            }
            return element;
        }
        Logger3.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        HashTable hashTable = this.tableRef;
        if (hashTable.modCount != this.expectedModCount) {
            ModificationGuard.throwConcurrentModification();
            return;
        }
        PointUtils.checkState(this.lastIndex >= 0, "no calls to next() since the last call to remove()");
        // Raised by 32 before the removal, so the following modCount check passes only if the
        // table's remove advances modCount by exactly that step.
        this.expectedModCount += 32;
        hashTable.remove(hashTable.keyArray()[this.lastIndex]);
        this.nextIndex--;
        // Clearing lastIndex makes a second remove() fail the state check until next() runs again.
        this.lastIndex = -1;
    }
}
