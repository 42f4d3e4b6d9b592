/*
 * Reacts to drawable events for one view, with the behavior chosen by tintIndex. For 0 the view is
 * a TintAwareView whose indeterminate flag is cleared and whose stored indicator is reapplied. For
 * 1 the stored visibility is restored unless the view is locked. Any other index tints the
 * drawable from the checkbox view's color list. applyCheckboxTint acts only for index 2, and
 * onDrawableReset does nothing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewTintHelper {
    public TintListener listener;
    public final int tintIndex;
    public final View view;

    public ViewTintHelper(View view, int tintIndex) {
        this.tintIndex = tintIndex;
        this.view = view;
    }

    public final void onDrawableChanged(Drawable drawable) {
        switch (this.tintIndex) {
            case 0:
                TintAwareView tintAwareView = (TintAwareView) this.view;
                tintAwareView.setIndeterminate(false);
                tintAwareView.applyIndicator(tintAwareView.indicator);
                return;
            case 1:
                View view = this.view;
                // While the view is locked, the stored visibility is not applied and the view
                // keeps its current visibility.
                if (!((TintAwareView) view).locked) {
                    View view2 = this.view;
                    view2.setVisibility(((TintAwareView) view2).visibility);
                    return;
                }
                return;
            default:
                ColorStateList colorStateList = ((com.google.android.material.checkbox.b) this.view).p;
                // A null list leaves the drawable's tint unchanged. Otherwise the whole list is
                // set, so the drawable resolves a color for each of its states.
                if (colorStateList != null) {
                    drawable.setTintList(colorStateList);
                    return;
                }
                return;
        }
    }

    public void applyCheckboxTint(Drawable drawable) {
        switch (this.tintIndex) {
            // Only index 2 acts here, whereas onDrawableChanged's default branch covers every
            // index other than 0 and 1.
            case 2:
                com.google.android.material.checkbox.b bVar = (com.google.android.material.checkbox.b) this.view;
                ColorStateList colorStateList = bVar.p;
                if (colorStateList != null) {
                    // Resolves a single color for the state set t, falling back to the list's
                    // default color when no state in the list matches.
                    drawable.setTint(colorStateList.getColorForState(bVar.t, colorStateList.getDefaultColor()));
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void onDrawableReset(Drawable drawable) {
    }
}
