/*
 * Static integer sizing helpers: a bit mask, grow and shrink steps, and a shared EmptyGroup array.
 */
package unnamed;

public abstract class IntSizing {
    public static final long[] EmptyGroup = new long[]{-9187201950435737345L, -1};

    static {
        new MapStorage(0);
    }

    /**
     * Sets every bit up to and including the highest set bit: 5 gives 7 and 64 gives 127; zero or
     * a negative input gives 0.
     */
    public static final int highestBitMask(int i) {
        return i > 0 ? -1 >>> Integer.numberOfLeadingZeros(i) : 0;
    }

    public static final int expandStep(int i) {
        if (i == 7) {
            return 8;
        }
        return BufferUtils.adjust(i, 1, 7, i);
    }

    /**
     * 7 yields 6; any other value loses an eighth, so 16 becomes 14.
     */
    public static final int shrinkStep(int i) {
        if (i == 7) {
            return 6;
        }
        return i - (i / 8);
    }

    /**
     * 0 yields 6; otherwise doubles and adds one, so 7 becomes 15.
     */
    public static final int growStep(int i) {
        if (i == 0) {
            return 6;
        }
        return (i * 2) + 1;
    }
}
