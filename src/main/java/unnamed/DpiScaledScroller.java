/*
 * Smooth scroller whose time per pixel is 100 divided by screen density, for example 0.25 ms at
 * 400 dpi.
 */
package unnamed;

import androidx.recyclerview.widget.LinearSmoothScroller;
import android.content.Context;
import android.util.DisplayMetrics;

public final class DpiScaledScroller extends LinearSmoothScroller {

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100f / displayMetrics.densityDpi;
    }

    public DpiScaledScroller(Context context) {
        super(context);
    }
}
