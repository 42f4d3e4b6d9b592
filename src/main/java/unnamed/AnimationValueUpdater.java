/*
 * Forwards each frame of a float animation to a ProgressTarget, along with a fixed offset chosen
 * when the listener is created.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final float offset;
    public final ProgressTarget target;

    public AnimationValueUpdater(ProgressTarget target, float offset) {
        this.target = target;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a Float-valued animator, such as one made with ValueAnimator.ofFloat;
        // any other value type throws ClassCastException.
        float dispProgress = ((Float) animation.getAnimatedValue()).floatValue();
        this.target.update(dispProgress, this.offset);
    }
}
