/*
 * An immutable pair of a distance coefficient and a velocity coefficient, with equals, hashCode
 * and toString based on those values.
 */
package unnamed;

public final class FlingResult {
    public final float distanceCoefficient;
    public final float velocityCoefficient;

    public FlingResult(float distanceCoefficient, float velocityCoefficient) {
        this.distanceCoefficient = distanceCoefficient;
        this.velocityCoefficient = velocityCoefficient;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FlingResult)) return false;
        FlingResult flingResult = (FlingResult) obj;
        // Float.compare makes NaN match NaN and separates 0.0f from -0.0f, matching
        // Float.hashCode.
        if (Float.compare(this.distanceCoefficient, flingResult.distanceCoefficient) != 0) return false;
        return Float.compare(this.velocityCoefficient, flingResult.velocityCoefficient) == 0;
    }

    @Override
    public final int hashCode() {
        // Computes h(distance) * 31 + h(velocity). Because of the multiplier, swapping two
        // different coefficients usually changes the hash.
        return Float.hashCode(this.velocityCoefficient) +
               Float.hashCode(this.distanceCoefficient) * 31;
    }

    @Override
    public final String toString() {
        return "FlingResult(distanceCoefficient=" + this.distanceCoefficient +
               ", velocityCoefficient=" + this.velocityCoefficient + ")";
    }
}
