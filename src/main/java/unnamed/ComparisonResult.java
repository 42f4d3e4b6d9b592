/*
 * Declares a chained comparison: each compare method returns a ComparisonResult so further
 * comparisons can follow, and result() ends the chain with an int.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonResult {
    public static final InitialComparisonResult EQUAL = new InitialComparisonResult();
    /**
     * Fixed outcomes built with 1 and -1, shared as constants like the EQUAL starting instance.
     */
    public static final FixedComparisonResult GREATER = new FixedComparisonResult(1);
    public static final FixedComparisonResult LESS = new FixedComparisonResult(-1);

    public abstract ComparisonResult compareInts(int i, int i2);

    public abstract ComparisonResult compareLongs(long j, long j2);

    public abstract ComparisonResult compareWithComparator(Object obj, Object obj2, Comparator comparator);

    public abstract ComparisonResult compareFalseFirst(boolean z, boolean z2);

    public abstract ComparisonResult compareTrueFirst(boolean z, boolean z2);

    public abstract int result();
}
