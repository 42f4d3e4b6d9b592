/*
 * Value object for a relative vertical move by dy, with equality, hash and text form based on dy
 * alone.
 */
package unnamed;

public final class RelativeVerticalTo extends FlagsBase {
    public final float dy;

    public RelativeVerticalTo(float dy) {
        super(3);
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelativeVerticalTo)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        return Float.compare(this.dy, ((RelativeVerticalTo) other).dy) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.dy);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RelativeVerticalTo(dy=");
        sb.append(this.dy);
        sb.append(')');
        return sb.toString();
    }
}
