/*
 * An immutable value wrapper around a long that packs two floats. Equality, hashing and text all
 * use only the packed bits.
 */
package unnamed;

public final class TransformOrigin {
    public static final int STABLE;
    // Both halves hold 0.5f: x in the high 32 bits, y in the low 32 bits.
    public static final long CENTER;
    public final long packedValue;

    static {
        STABLE = 0;
        // The low int is masked with 0xffffffffL so that sign extension can't overwrite the high
        // half.
        CENTER = (long) Float.floatToRawIntBits(0.5F) << 32 | Float.floatToRawIntBits(0.5F) & 0xffffffffL;
    }

    public TransformOrigin(long packedValue) {
        this.packedValue = packedValue;
    }

    /**
     * Compares raw bits, so halves holding 0.0f and -0.0f count as different.
     */
    public static final boolean equalsPacked(long first, long second) {
        return first == second;
    }

    public static String format(long packedValue) {
        return "TransformOrigin(packedValue=" + packedValue + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof TransformOrigin) {
            long otherValue = ((TransformOrigin) other).packedValue;
            if (this.packedValue == otherValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Matches equals, so origins with the same packed bits hash the same.
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        return format(packedValue);
    }
}
