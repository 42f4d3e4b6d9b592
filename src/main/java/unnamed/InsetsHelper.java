/*
 * Static wrappers over Android window-insets APIs that create animation bounds and animations and
 * set insets on a WindowInsets.Builder. Each method forwards its arguments unchanged, and
 * WindowInsetsAnimation requires API level 30.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsHelper {
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(int types, Interpolator interpolator, long
            durationMillis) {
        return new WindowInsetsAnimation(types, interpolator, durationMillis);
    }

    public static void noop() {
    }

    /**
     * typeMask combines WindowInsets.Type flags to select which inset types receive the given
     * Insets.
     */
    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
