/*
 * Value holder for one float multiplier, with equality, hashing and text form all based on that
 * value.
 */
package unnamed;

public final class BaselineShift {

    public final float multiplier;

    public BaselineShift(float multiplier) {
        this.multiplier = multiplier;
    }

    public final boolean equals(Object object) {
        if (!(object instanceof BaselineShift)) {
            return false;
        }

        BaselineShift that = (BaselineShift) object;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with Float.hashCode, so equal objects hash alike.
        return Float.compare(this.multiplier, that.multiplier) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.multiplier);
    }

    public final String toString() {
        return "BaselineShift(multiplier=" + this.multiplier + ")";
    }
}
