/*
 * Contract for an ordered set of indices with first, last, length and neighbour lookups; withIndex
 * clears a copy and inserts one index into it.
 */
package unnamed;

public interface IndexSelection {
    SelectionState cloneAndClear();

    SelectionState cloneAndRemove(int i);

    int getFirstIndex();

    int getLastIndex();

    int getLength();

    int getNextIndex(int i);

    int getPreviousIndex(int i);

    default IndexSelection withIndex(int i) {
        return cloneAndClear().insert(i);
    }
}
