/*
 * Three variance kinds, each printing as its label (empty for INVARIANT), with allowsOut true for
 * all but IN_VARIANCE.
 */
package unnamed;

public enum Variance {

    INVARIANT("", true),
    IN_VARIANCE("in", false),
    OUT_VARIANCE("out", true);

    public final String label;
    public final boolean allowsOut;

    private Variance(String label, boolean allowsOut) {
        this.label = label;
        this.allowsOut = allowsOut;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
