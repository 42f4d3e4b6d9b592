/*
 * Contract for a collection walked by index through neighbors, with operations that return an
 * IndexOrder while clearing or removing.
 */
package unnamed;

public interface IndexedCollection {
    int getFirstIndex();
    int getLastIndex();
    int getLength();
    IndexOrder getItem(int index);
    int getPreviousIndex(int index);
    int getNextIndex(int index);
    IndexOrder cloneAndClear();
    IndexOrder cloneAndRemove(int index);
}
