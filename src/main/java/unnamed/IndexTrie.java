/*
 * Builds a trie of RequestSource entries keyed by integers from keyFor. insert walks from position
 * index up to position i, creating a child of capacity 1 for each missing key. It stores the
 * source in the node reached by keyFor(i).
 */
package unnamed;

import android.util.SparseArray;

public final class IndexTrie {
    public final SparseArray children;
    public RequestSource value;

    public IndexTrie(int i) {
        this.children = new SparseArray(i);
    }

    public final void insert(RequestSource callingClassSource, int index, int i) {
        IndexTrie indexTrie;
        int iKeyFor = callingClassSource.keyFor(index);
        SparseArray sparseArray = this.children;
        if (sparseArray == null) {
            indexTrie = null;
        } else {
            indexTrie = (IndexTrie) sparseArray.get(iKeyFor);
        }
        if (indexTrie == null) {
            indexTrie = new IndexTrie(1);
            sparseArray.put(callingClassSource.keyFor(index), indexTrie);
        }
        if (i > index) {
            // insert(s, 0, 2) follows keyFor(0), keyFor(1) and keyFor(2) and stores s three levels
            // down. When i is not above index only one level is used, and inserting the same path
            // again overwrites value.
            indexTrie.insert(callingClassSource, index + 1, i);
        } else {
            indexTrie.value = callingClassSource;
        }
    }
}
