/*
 * Tracks a bottom banner's show and hide animation for its fragment and runs in one of two modes,
 * chosen by the order of the constructor arguments: mode 0 hides the banner and mode 1 shows it.
 * When the animation starts, it moves the fragment's view-model state to HIDING or SHOWING. When
 * it ends, it moves the state to HIDDEN or SHOWN and clears the fragment's animator reference. The
 * cancel and repeat callbacks change nothing.
 */
package unnamed;

import android.animation.Animator;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;

public final class BannerAnimatorListener implements Animator.AnimatorListener {

    public final int mode;
    public final BottomFreeBanner banner;
    public final BottomBarAnimFragment fragment;

    /**
     * Banner-first argument order selects mode 0, the hide animation.
     */
    public BannerAnimatorListener(BottomFreeBanner banner, BottomBarAnimFragment fragment) {
        this.mode = 0;
        this.banner = banner;
        this.fragment = fragment;
    }

    /**
     * Fragment-first argument order selects mode 1, the show animation; the two constructors
     * differ only in parameter order.
     */
    public BannerAnimatorListener(BottomBarAnimFragment fragment, BottomFreeBanner banner) {
        this.mode = 1;
        this.fragment = fragment;
        this.banner = banner;
    }

    private final void onHideCancel(Animator animator) {}

    private final void onShowCancel(Animator animator) {}

    private final void onHideRepeat(Animator animator) {}

    private final void onShowRepeat(Animator animator) {}

    @Override
    public final void onAnimationCancel(Animator animator) {
        int mode = this.mode;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        BottomBarAnimFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // 4 is View.INVISIBLE, so the hidden banner keeps its layout space.
                banner.setVisibility(4);
                fragment.getViewModel().state = VisibilityState.HIDDEN;
                fragment.valueAnimator = null;
                return;
            default:
                fragment.getViewModel().state = VisibilityState.SHOWN;
                fragment.valueAnimator = null;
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
        BottomBarAnimFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                fragment.getViewModel().state = VisibilityState.HIDING;
                return;
            default:
                // While the fragment's buttons are still animating, the banner's visibility is
                // left as it is and only the state moves to SHOWING.
                if (!fragment.buttonsAnimating) {
                    banner.setVisibility(0);
                }
                fragment.getViewModel().state = VisibilityState.SHOWING;
                return;
        }
    }
}
