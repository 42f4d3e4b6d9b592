/*
 * Passive view that never takes clicks or focus. setWatermark does not apply the drawable itself
 * but wraps it in a DispatchedAction with code 5, posted through MainThreadPoster2.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Objects;

public final class WatermarkView extends View {

    public WatermarkView(Context context) {
        super(Objects.requireNonNull(context));

        setClickable(false);
        setFocusable(false);
    }

    public final void setWatermark(Drawable drawable) {
        MainThreadPoster2.post((new DispatchedAction(5, this, drawable)));
    }
}
