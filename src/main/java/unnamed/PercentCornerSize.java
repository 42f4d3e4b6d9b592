/*
 * Corner size taken as a fraction of the shorter side of the bounds, with equality and hashing
 * based on that fraction alone.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;
import android.graphics.RectF;

import java.util.Arrays;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // Example: bounds 200 wide and 100 high with percent 0.25 give min 100 times 0.25, so a
        // corner of 25.
        return Math.min(bounds.width(), bounds.height()) * this.percent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        return this.percent == ((PercentCornerSize) obj).percent;
    }

    @Override
    public final int hashCode() {
        // Built from the boxed percent, so two instances with equal percents hash alike,
        // consistent with equals.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }
}
