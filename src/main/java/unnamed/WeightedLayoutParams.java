/*
 * Margin layout params with extra public column, expanded, gravity and weight fields. Every
 * constructor only delegates to MarginLayoutParams, so the extras start at the Java defaults (0,
 * false, 0, 0.0), even when copying from another params object.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {
    public int column;
    public boolean expanded;
    public int gravity;
    public float weight;

    public WeightedLayoutParams (final Context ctx, final AttributeSet attr) {
        super(ctx, attr);
    }

    public WeightedLayoutParams (final int width, final int height) {
        super(width, height);
    }

    public WeightedLayoutParams (final ViewGroup.LayoutParams p) {
        super(p);
    }

    public WeightedLayoutParams (final ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
