/*
 * A set view over a HashTable that acts as its entry set in mode 0 and as its key set in any other
 * mode. Each operation first checks delegateOrNull(). If the table has a delegate Map, the call
 * goes to that map's entrySet or keySet; otherwise it works on the table's own key and value
 * arrays. Every change writes through to the backing table.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class HashMapCollectionView extends AbstractSet {
    public final int mode;
    public final HashTable backing;

    public HashMapCollectionView(HashTable backing, int mode) {
        this.mode = mode;
        this.backing = backing;
    }

    @Override
    public final void clear() {
        // Both modes clear the whole table, so clearing the key view also removes every entry.
        switch (this.mode) {
            case 0:
        this.backing.clear();
        return;
            default:
        this.backing.clear();
        return;
        }
    }

    @Override
    public final boolean contains(Object o) {
        switch (this.mode) {
            case 0:
        Map entryDelegate = this.backing.delegateOrNull();
        if (entryDelegate != null) {
            return entryDelegate.entrySet().contains(o);
        }
        // An entry matches only if its key is stored and the stored value equals its value by
        // Dimens.areEqual; objects that are not Map.Entry never match.
        boolean isInstance = o instanceof Map.Entry;
        if (isInstance) {
            Map.Entry<Object, Object> entry = (Map.Entry)o;
            HashTable table = this.backing;
            int index = table.indexOf(entry.getKey());
            if (index != -1) {
                Object storedValue = table.valuesArray()[index];
                Object value = entry.getValue();
                if (Dimens.areEqual(storedValue, value)) {
                    return true;
                }
            }
        }
        return false;
            default:
        return this.backing.containsKey(o);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
        Map entryDelegate = this.backing.delegateOrNull();
        if (entryDelegate != null) {
            return entryDelegate.entrySet().iterator();
        }
        return new HashTableIterator(this.backing, 1);
            default:
        Map keyDelegate = this.backing.delegateOrNull();
        if (keyDelegate != null) {
            return keyDelegate.keySet().iterator();
        }
        return new HashTableIterator(this.backing, 0);
        }
    }

    @Override
    public final boolean remove(Object o) {
        switch (this.mode) {
            case 0:
        Map entryDelegate = this.backing.delegateOrNull();
        if (entryDelegate != null) {
            return entryDelegate.entrySet().remove(o);
        }
        boolean isInstance = o instanceof Map.Entry;
        if (isInstance) {
            Map.Entry<Object, Object> entry = (Map.Entry)o;
            HashTable table = this.backing;
            // A table that is not yet allocated holds nothing to remove.
            boolean unallocated = table.needsAllocation();
            if (unallocated) {
                return false;
            }
            int mask = table.hashMask();
            Object key = entry.getKey();
            Object value = entry.getValue();
            Object hashTable = table.table;
            Objects.requireNonNull(hashTable);
            // Returns -1 unless a slot matches both the key and the value, so a key stored with a
            // different value stays.
            int index = ComposableRenderer.removeEntry(key, value, mask, hashTable, table.entriesArray(), table.keysArray(), table.valuesArray());
            if (index == -1) {
                return false;
            }
            // After a match the freed index is repaired, then count falls by one and modCount
            // grows by 32.
            table.moveLastEntry(index, mask);
            table.count--;
            table.modCount += 32;
            return true;
        }
        return false;
            default:
        Map keyDelegate = this.backing.delegateOrNull();
        if (keyDelegate != null) {
            return keyDelegate.keySet().remove(o);
        }
        Object notFound = HashTable.NOT_FOUND;
        Object removed = this.backing.removeKey(o);
        // NOT_FOUND is compared by identity, so removing a key whose stored value is null still
        // reports a change.
        boolean changed = removed == notFound ? false : true;
        return changed;
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
        // Each entry has exactly one key, so both views report the table's size.
        return this.backing.size();
            default:
        return this.backing.size();
        }
    }
}
