/*
 * A stateless SizeProvider that picks a size midway between DispatcherHolder2's offset value and
 * its total, kept within 1 and the total; every instance compares equal to every other and all
 * share one fixed hash code.
 */
package unnamed;

public final class Balanced implements SizeProvider {
    public static final Balanced INSTANCE = new Balanced();

    @Override
    public final int size() {
        FieldContext firstField = DispatcherHolder2.primaryValue;
        int total = DispatcherHolder2.total();
        FieldContext offsetField = DispatcherHolder2.offsetValue;
        int difference = total - ((Number) offsetField.getValue()).intValue();
        int offset = ((Number) offsetField.getValue()).intValue();
        // Example: total 10 and offset 2 give difference 8, half 4, plus offset 6, which already
        // lies in 1..10; integer division drops the remainder, so total 9 with offset 2 yields 3 +
        // 2 = 5.
        return RangeUtils.clamp(difference / 2 + offset, 1, DispatcherHolder2.total());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Balanced)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 692324340;
    }

    @Override
    public final String toString() {
        return "Balanced";
    }
}
