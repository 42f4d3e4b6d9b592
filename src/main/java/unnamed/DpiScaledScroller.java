package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DpiScaledScroller extends BaseSmoothScroller {

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100f / displayMetrics.densityDpi;
    }

    public DpiScaledScroller(Context context) {
        super(context);
    }
}
