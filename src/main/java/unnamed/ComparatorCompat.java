/*
 * Abstract Comparator base with a factory that returns an existing ComparatorCompat unchanged and
 * wraps any other comparator in an adapter. It also has a method that returns a
 * ComparatorCompatWrapper built around this instance.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorCompat implements Comparator {

    public ComparatorCompat() {
    }

    public static ComparatorCompat of(Comparator compat) {
        return compat instanceof ComparatorCompat ? (ComparatorCompat) compat : new ComparatorAdapter(compat);
    }

    public ComparatorCompat sorted() {
        return new ComparatorCompatWrapper(this);
    }

    public ComparatorCompat(int i) {
    }

}
