/*
 * Animation callback whose behavior depends on mode. Mode 0 hides the two bound views when an
 * animation starts and sets the holder's marginApplied flag when it ends. Any other mode ignores
 * start and repeat. On end, it makes both views visible again and clears that flag.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AnimationVisibilityListener implements Animation.AnimationListener {
    public final int mode;
    public final ConfigFetcher binding;
    public final EraserViewHolder state;

    public AnimationVisibilityListener(ConfigFetcher binding, EraserViewHolder state, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.state = state;
    }

    /**
     * INVISIBLE rather than GONE keeps both views' layout space, so the surrounding layout does
     * not shift while they are hidden.
     */
    private final void handleStart(Animation animation) {
        ConfigFetcher views = binding;
        ((ConstraintLayout) views.cacheSource).setVisibility(View.INVISIBLE);
        ((ImageView) views.executor).setVisibility(View.INVISIBLE);
    }

    private final void handleRepeat(Animation animation) {
    }

    private final void handleEnd(Animation animation) {
        ConfigFetcher views = binding;
        ((ImageView) views.executor).setVisibility(View.VISIBLE);
        ((ConstraintLayout) views.cacheSource).setVisibility(View.VISIBLE);
        // Clearing the flag undoes the set that mode 0 performs at the end of its animation.
        state.marginApplied = false;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int mode = this.mode;
        EraserViewHolder state = this.state;
        switch (mode) {
            case 0:
                // In mode 0 the views stay hidden after the animation ends; only the flag changes.
                state.marginApplied = true;
                return;
            default:
                handleEnd(animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                // handleRepeat has an empty body, so repeats have no effect in any mode.
                handleRepeat(animation);
            default:
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                handleStart(animation);
                return;
            default:
        }
    }
}
