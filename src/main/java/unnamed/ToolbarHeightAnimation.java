/*
 * Animation that resizes a toolbar's layout height on each frame. Mode 0 shrinks the toolbar from
 * targetHeight toward zero and hides it on the final frame. Any other mode grows it from zero
 * toward targetHeight and ends at WRAP_CONTENT. Each step writes the layout params and then
 * requests a layout pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarHeightAnimation extends Animation {
    public final int mode;

    public final Toolbar toolbar;
    public final int targetHeight;

    public ToolbarHeightAnimation(Toolbar toolbar, int targetHeight, int mode) {
        this.mode = mode;
        this.toolbar = toolbar;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        switch (mode) {
            case 0:
                // On the final frame the toolbar is hidden and set to height 0.
                // The zero height releases its layout space.
                if (interpolatedTime == 1) {
                    toolbar.setVisibility(View.INVISIBLE);
                    toolbar.getLayoutParams().height = 0;
                    toolbar.requestLayout();
                } else {
                    // Example: targetHeight 200 at time 0.25 gives 200 - 50 = 150; the int cast
                    // truncates.
                    toolbar.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
                    toolbar.requestLayout();
                }
                break;
            case 1:
            default:
                // Throws NullPointerException when no Transformation is passed.
                t.getClass();
                // Example: targetHeight 200 at time 0.5 gives 100. At exactly 1 the height becomes
                // WRAP_CONTENT (-2), so the toolbar settles at its natural height rather than a
                // fixed number.
                toolbar.getLayoutParams().height = (int) (interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (targetHeight * interpolatedTime));
                toolbar.requestLayout();
                break;
        }

    }

    @Override
    public final boolean willChangeBounds() {
        // Both modes change the toolbar's bounds.
        return true;
    }
}
