/*
 * An immutable value holding a fling's initial velocity, distance and duration, with equals,
 * hashCode and toString based on those values.
 */
package unnamed;

public final class FlingInfo {
    public final float initialVelocity;
    public final float distance;
    public final long duration;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FlingInfo)) return false;
        FlingInfo flingInfo = (FlingInfo) obj;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f. This
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.initialVelocity, flingInfo.initialVelocity) != 0) return false;
        if (Float.compare(this.distance, flingInfo.distance) != 0) return false;
        return this.duration == flingInfo.duration;
    }

    @Override
    public final int hashCode() {
        // Computes (h(velocity) * 31 + h(distance)) * 31 + h(duration). Any overflow wraps
        // silently, which is harmless for a hash.
        return Long.hashCode(this.duration) +
               (Float.hashCode(this.initialVelocity) * 31 + Float.hashCode(this.distance)) * 31;
    }

    @Override
    public final String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity +
               ", distance=" + this.distance +
               ", duration=" + this.duration + ")";
    }
}
