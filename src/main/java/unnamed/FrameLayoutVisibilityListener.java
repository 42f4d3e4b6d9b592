/*
 * Animator listener that sets the visibility of a binding's container when an animation ends: mode
 * 0 makes it visible and any other mode makes it invisible. The start, cancel and repeat callbacks
 * do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.widget.FrameLayout;

public final class FrameLayoutVisibilityListener implements Animator.AnimatorListener {

    public final int mode;
    /**
     * Only its container is touched, cast to FrameLayout.
     */
    public final AdRequest2 binding;

    /**
     * The mode is stored as given; every value other than 0 acts as hide.
     */
    public FrameLayoutVisibilityListener(AdRequest2 binding, int mode) {
        this.mode = mode;
        this.binding = binding;
    }

    private final void onShowCancel(Animator animator) {
    }

    private final void onHideCancel(Animator animator) {
    }

    private final void onShowRepeat(Animator animator) {
    }

    private final void onHideRepeat(Animator animator) {
    }

    private final void onShowStart(Animator animator) {
    }

    private final void onHideStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int mode = this.mode;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        AdRequest2 binding = this.binding;
        switch (mode) {
            case 0:
                ((FrameLayout) binding.container).setVisibility(0);
                return;
            default:
                ((FrameLayout) binding.container).setVisibility(4);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        int mode = this.mode;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int mode = this.mode;
    }
}
