/*
 * Immutable holder of two ints, first and second, set once at construction.
 */
package unnamed;

public final class IntPair {

    public final int first;
    public final int second;

    public IntPair(final int first, final int second) {
        this.first = first;
        this.second = second;
    }
}
