/*
 * Immutable path command of kind 1 holding an x and a y coordinate, with value equality.
 */
package unnamed;

public final class FloatPoint extends PathCommand {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        super(1);
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatPoint)) {
            return false;
        }
        FloatPoint floatPoint = (FloatPoint) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(this.x, floatPoint.x) == 0 && Float.compare(this.y, floatPoint.y) == 0;
    }

    @Override
    public final int hashCode() {
        // Example: (1f, 0f) hashes to Float.hashCode(1f) * 31 + 0.
        return (Float.hashCode(this.x) * 31) + Float.hashCode(this.y);
    }

    @Override
    public final String toString() {
        return BufferUtils.finish(new StringBuilder("ReflectiveQuadTo(x=").append(this.x).append(", y="), this.y, ')');
    }
}
