/*
 * A saturation setting fixed at opacity 100: every instance is equal to every other, hashes the
 * same and prints the same text.
 */
package unnamed;

public final class SaturationFilter extends TouchParams {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaturationFilter)) {
            return false;
        }
        // No fields exist, so the type check alone decides equality.
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant hash, consistent with every instance being equal.
        return Integer.hashCode(100);
    }

    @Override
    public final String toString() {
        return "Saturation(opacity=100)";
    }
}
