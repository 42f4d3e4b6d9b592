/*
 * A value object for a horizontal-to step holding one x coordinate; equality, hash and text depend
 * on x alone.
 */
package unnamed;

public final class HorizontalToAction extends FlagsBase {
    public final float x;

    public HorizontalToAction(float x) {
        super(3);
        this.x = x;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalToAction)) {
            return false;
        }
        HorizontalToAction keyFrameData = (HorizontalToAction) obj;
        // Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, matching
        // Float.hashCode, so equal objects hash alike.
        return Float.compare(x, keyFrameData.x) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(x);
    }

    @Override
    public final String toString() {
        return "HorizontalTo(x=" + x + ')';
    }
}
