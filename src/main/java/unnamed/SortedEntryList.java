/*
 * Keeps entries in ascending order of key.order, with some behaviour set by a type fixed at
 * construction. Type 1 starts with two raw resource ids, other int types start with no list, and
 * the list constructor wraps a given list as type 2. insertSorted and addAllFrom create the list
 * when needed. Only type 0 prints its entries, one per line.
 */
package unnamed;

import com.telvivo.m2.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class SortedEntryList {
    public ArrayList entries;
    public final int type;

    public SortedEntryList(int i) {
        this.type = i;
        switch (i) {
            case 1:
                ArrayList arrayList = new ArrayList();
                this.entries = arrayList;
                arrayList.add(Integer.valueOf(R.raw.russian_trusted_root_ca));
                this.entries.add(Integer.valueOf(R.raw.russian_trusted_sub_ca));
                break;
            default:
                this.entries = null;
                break;
        }
    }

    /**
     * Source entries are inserted one at a time, so the result stays sorted even when the source
     * was not; a source with no list changes nothing.
     */
    public void addAllFrom(SortedEntryList sortedEntryList) {
        ArrayList arrayList = sortedEntryList.entries;
        if (arrayList != null) {
            if (this.entries == null) {
                // Capacity is sized to the source only when this list did not exist yet.
                this.entries = new ArrayList(arrayList.size());
            }
            Iterator it = ((ArrayList) sortedEntryList.entries).iterator();
            while (it.hasNext()) {
                insertSorted((PriorityEntry) it.next());
            }
        }
    }

    public void insertSorted(PriorityEntry entry) {
        if (this.entries == null) {
            this.entries = new ArrayList();
        }
        int i = 0;
        while (true) {
            int size = this.entries.size();
            ArrayList arrayList = this.entries;
            if (i >= size) {
                arrayList.add(entry);
                return;
            } else {
                // Inserts before the first element with a strictly greater order, so equal orders
                // keep insertion order. For example, inserting order 2 into [1, 2, 3] places it
                // after the existing 2. Each insert is a linear scan.
                if (((PriorityEntry) arrayList.get(i)).key.order > entry.key.order) {
                    this.entries.add(i, entry);
                    return;
                }
                i++;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                ArrayList arrayList = this.entries;
                // Type 0 with no list prints an empty string, and each entry is followed by a
                // newline.
                if (arrayList == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                Iterator it = ((ArrayList) this.entries).iterator();
                while (it.hasNext()) {
                    sb.append(((PriorityEntry) it.next()).toString());
                    sb.append('\n');
                }
                return sb.toString();
            default:
                // Every other type falls back to Object's identity string.
                return super.toString();
        }
    }

    /**
     * Stores the given list directly, so later changes to it show here; type 2 uses the default
     * toString.
     */
    public SortedEntryList(ArrayList arrayList) {
        this.type = 2;
        this.entries = arrayList;
    }
}
