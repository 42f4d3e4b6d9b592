/*
 * Kotlin ShortIterator that walks a short array from index 0 to its end.
 */
package unnamed;

import kotlin.collections.ShortIterator;

public final class ShortArrayIterator extends ShortIterator {
    public final short[] array;
    public int index;

    public ShortArrayIterator(short[] array) {
        array.getClass();

        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public short nextShort() {
        try {
            // The index is incremented even when the read fails, so the catch steps it back and
            // rethrows as NoSuchElementException, as the Iterator contract requires.
            return this.array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            --this.index;
            throw new java.util.NoSuchElementException(e.getMessage());
        }
    }
}
