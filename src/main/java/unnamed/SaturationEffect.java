/*
 * Stateless adjustment: all instances are equal, share one hash, and print with a fixed base
 * opacity of 100.
 */
package unnamed;

public final class SaturationEffect extends Adjustment {

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof SaturationEffect);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(100);
    }

    @Override
    public final String toString() {
        return "Saturation(baseOpacity=100)";
    }
}
