/*
 * Immutable pair of a scale and a bias with value equality, plus four preset instances.
 */
package unnamed;

public final class Normalization {
    public static final Normalization IDENTITY = new Normalization(1.0f, 0.0f);
    public static final Normalization UNSIGNED_BYTE = new Normalization(0.003921569f, 0.0f);
    public static final Normalization SIGNED_BYTE = new Normalization(0.007843138f, -1.0f);
    public static final Normalization HALF_RANGE = new Normalization(0.00390625f, -0.49609375f);
    public final float scale;
    public final float bias;

    public Normalization(float scale, float bias) {
        this.scale = scale;
        this.bias = bias;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Normalization) {
            Normalization normalization = (Normalization) obj;
            // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
            // matches Float.hashCode, so equal objects always hash alike.
            if (Float.compare(this.scale, normalization.scale) == 0 && Float.compare(this.bias, normalization.bias) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Scale is weighted by 31, so swapping the two values usually changes the hash.
        return Float.hashCode(this.bias) + (Float.hashCode(this.scale) * 31);
    }

    @Override
    public final String toString() {
        return "Normalization(scale=" + this.scale + ", bias=" + this.bias + ")";
    }
}
