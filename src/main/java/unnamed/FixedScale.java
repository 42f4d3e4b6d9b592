/*
 * Scale provider whose scale ignores both arguments and returns the packed bits of 1.0f; toString,
 * hashCode and equals all describe that one fixed value.
 */
package unnamed;

public final class FixedScale implements ScaleProvider {

    @Override
    public final long scale(long j, long j3) {
        // Packs the scale 1.0f into both 32-bit halves.
        long floatToRawIntBits = Float.floatToRawIntBits(1.0f) & 4294967295L;
        int i = ScaleConstants.mode;
        return floatToRawIntBits | (((long) Float.floatToRawIntBits(1.0f)) << 32);
    }

    @Override
    public final String toString() {
        return "FixedScale(value=1.0)";
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(1.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        // The Float.compare compares two constants, so any FixedScale equals any other.
        return this == obj || (obj instanceof FixedScale && Float.compare(1.0f, 1.0f) == 0);
    }
}
