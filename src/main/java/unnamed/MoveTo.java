/*
 * Immutable x/y point value with value-based equality, hashing and a readable string form.
 */
package unnamed;

public final class MoveTo extends FlagsBase {
    public final float x;
    public final float y;

    public MoveTo(float x, float y) {
        // Every MoveTo passes the same flag value 3 to its base class.
        super(3);
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof MoveTo)) {
                return false;
            }
            MoveTo moveTo = (MoveTo) obj;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            if (Float.compare(this.x, moveTo.x) != 0 || Float.compare(this.y, moveTo.y) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, x=1 and y=2 give hash(2) + hash(1) * 31.
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MoveTo(x=");
        sb.append(this.x);
        sb.append(", y=");
        // Produces text such as MoveTo(x=1.0, y=2.0).
        return sb.append(this.y).append(')').toString();
    }
}
