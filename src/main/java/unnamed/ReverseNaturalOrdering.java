/*
 * Serializable singleton comparator that orders Comparable values in reverse natural order by
 * asking the second argument to compare itself with the first.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseNaturalOrdering extends ComparatorCompat implements Serializable {
    private static final long serialVersionUID = 0;
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    public ReverseNaturalOrdering() {
        super(0);
    }

    /**
     * readResolve swaps any deserialized copy for INSTANCE, keeping a single instance.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override // unnamed.ComparatorCompat
    public final ComparatorCompat sorted() {
        return NullsLastOrdering.INSTANCE;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj2;
        Comparable comparable2 = (Comparable) obj;
        // The first argument is null-checked, and identical objects return 0 without calling
        // compareTo. For example, compare(1, 2) returns 2.compareTo(1), which is positive.
        comparable2.getClass();
        if (comparable2 == comparable) {
            return 0;
        }
        return comparable.compareTo(comparable2);
    }

    public final String toString() {
        return "Ordering.natural().reverse()";
    }
}
