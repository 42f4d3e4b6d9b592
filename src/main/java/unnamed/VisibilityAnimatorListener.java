package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Mode 0 hides the view when the animation ends. Any other mode shows it when the animation
 * starts. All other callbacks do nothing.
 */
public final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final FrameLayout view;

    public VisibilityAnimatorListener(FrameLayout view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    private final void onAnimationPause(Animator animator) {
    }

    private final void onAnimationResume(Animator animator) {
    }

    private final void onAnimationFrame(Animator animator) {
    }

    private final void onAnimationUpdate(Animator animator) {
    }

    private final void onAnimationPreStart(Animator animator) {
    }

    private final void onAnimationPostEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                // GONE, so the view also gives up its layout space. A cancelled Animator still
                // calls onAnimationEnd, so cancelling hides the view too.
                view.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                break;
            default:
                // Set before the first frame so the whole animation can be seen.
                view.setVisibility(View.VISIBLE);
                break;
        }
    }
}
