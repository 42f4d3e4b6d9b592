/*
 * Iterates a double array from index 0 to its end.
 */
package unnamed;

import kotlin.collections.DoubleIterator;

public final class DoubleArrayIterator extends DoubleIterator {

    public final double[] array;
    public int index;

    public DoubleArrayIterator(double[] array) {
        array.getClass();
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final double nextDouble() {
        // The index is advanced before the read; if the read runs past the end it is stepped back,
        // so hasNext stays false and a NoSuchElementException replaces the array error.
        try {
            double[] array = this.array;
            int index = this.index;
            this.index = index + 1;
            return array[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.index--;
            throw new java.util.NoSuchElementException(e.getMessage());
        }
    }
}
