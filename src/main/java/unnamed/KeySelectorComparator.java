/*
 * Orders objects by the Comparable key the selector returns for each, using Kotlin's
 * compareValues, which places null keys first; the selector runs twice per comparison.
 */
package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class KeySelectorComparator implements Comparator<Object> {
    public final Function1 selector;

    public KeySelectorComparator(Function1 selector) {
        this.selector = selector;
    }

    @Override
    public final int compare(Object a, Object b) {
        Function1 selector = this.selector;
        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
    }
}
