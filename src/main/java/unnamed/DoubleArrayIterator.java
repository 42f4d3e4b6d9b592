package unnamed;

import kotlin.collections.DoubleIterator;

public final class DoubleArrayIterator extends DoubleIterator {

    public final double[] array;
    public int index;

    public DoubleArrayIterator(double[] dArr) {
        // getClass forces a null check on the array before it is stored.
        dArr.getClass();
        this.array = dArr;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final double nextDouble() {
        try {
            double[] dArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return dArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Rolls index back after an overrun so it stays at the array length and hasNext stays
            // false. The overrun is then raised as a missing element.
            this.index--;
            throw new java.util.NoSuchElementException(e.getMessage());
        }
    }
}
