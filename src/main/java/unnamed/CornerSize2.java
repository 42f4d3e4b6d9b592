/*
 * Describes a corner size as a percentage of a shape's smaller side. It resolves to pixels from a
 * packed size, and instances compare equal by percent alone.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class CornerSize2 implements CornerSizeSpec, ItemProvider4 {
    public final float percent;

    public CornerSize2(float percent) {
        this.percent = percent;
        // A value outside 0 to 100 is reported through Logger2 but is still stored and used.
        if (percent < 0.0F || percent > 100.0F) {
            Logger2.report("The percent should be in the range of [0, 100]");
        }

    }

    @Override
    public final float resolve(long size, Density density) {
        float minSize = SizeUtils.minDimension(size);
        // For a smaller side of 100 and a percent of 25, the result is 25 / 100 * 100 = 25.
        return this.percent / (float)100 * minSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CornerSize2)) {
            return false;
        } else {
            CornerSize2 other = (CornerSize2)obj;
            return Float.compare(this.percent, other.percent) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(percent);
    }

    @Override
    public final String toString() {
        return DebugLogFormatter.appendFloat(new StringBuilder("CornerSize(size = "), percent, "%)");
    }
}
