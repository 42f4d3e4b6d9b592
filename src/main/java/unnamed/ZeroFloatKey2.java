/*
 * Key type with no fields, whose instances all compare equal.
 */
package unnamed;

public final class ZeroFloatKey2 {

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class type = o.getClass();
                if (ZeroFloatKey2.class == type) {
                    ZeroFloatKey2 other = (ZeroFloatKey2) o;
                    // Compares two constants, so it always holds, and any other instance of this
                    // exact class is equal.
                    if (Float.compare(0.0F, 0.0F) == 0) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // floatToIntBits(0.0F) is 0, so the hash is always 16337.
        int bits = Float.floatToIntBits(0.0F);
        return bits + 16337;
    }
}
