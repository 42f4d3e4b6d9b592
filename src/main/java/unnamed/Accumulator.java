/*
 * Keeps a running integer sum and remembers whether any added value was positive; payload, kind
 * and extra are stored alongside, and hasValue is not touched here.
 */
package unnamed;

public final class Accumulator {
    public final int kind;
    public boolean hasPositive;
    public int total;
    public boolean hasValue;
    public Object payload;
    public int extra;

    public Accumulator(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Both switch branches do the same work, so kind never changes the result; adding 3 then -5
     * leaves total -2 with hasPositive true.
     */
    public final void accumulate(int value) {
        switch (kind) {
            case 0:
                hasPositive |= value > 0;
                total += value;
                break;
            default:
                hasPositive |= value > 0;
                total += value;
                break;
        }
    }
}
