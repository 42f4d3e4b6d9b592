/*
 * Animates the selected state of a view. animateScale scales it to 1.15 when selected and back to
 * 1.0 otherwise, and animateTextColor moves its text between the selected and normal color
 * resources. Both use one 220 ms curve, and both can apply the end state at once instead of
 * animating.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.telvivo.m2.R;

public abstract class SelectionAnimator {
    public static final PathInterpolator INTERPOLATOR = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);

    public static void animateScale(View view, boolean selected, boolean animate) {
        float scale = selected ? 1.15f : 1.0f;
        // Cancelling first keeps a scale animation that is still running from overwriting the
        // value set here.
        view.animate().cancel();
        if (!animate) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            return;
        }
        view.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(220L)
                .setInterpolator(INTERPOLATOR)
                .start();
    }

    public static void animateTextColor(TextView view, boolean selected, boolean animate) {
        int color = view.getContext().getColor(selected ? R.color.item_selected : R.color.item_normal);
        // The running color animator is kept in a view tag so the next call can cancel it. The tag
        // is cleared before any new animator is stored.
        Object tag = view.getTag(R.id.tool_selection_color_animator);
        ObjectAnimator objectAnimator = tag instanceof ObjectAnimator ? (ObjectAnimator) tag : null;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        view.setTag(R.id.tool_selection_color_animator, null);

        if (!animate || view.getCurrentTextColor() == color) {
            view.setTextColor(color);
            return;
        }

        // ofArgb interpolates the colour in ARGB space and drives setTextColor through the
        // textColor property.
        ObjectAnimator colorAnimator = ObjectAnimator.ofArgb(view, "textColor", new int[]{view.getCurrentTextColor(), color});
        colorAnimator.setDuration(
                220L);
        colorAnimator.setInterpolator(INTERPOLATOR);
        view.setTag(R.id.tool_selection_color_animator, colorAnimator);
        colorAnimator.start();
    }
}
