/*
 * Forwards each animation frame from a ValueAnimator to one of two static update handlers on
 * SliderView, chosen by a fixed kind, so one listener class can back two different slider updates.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.yandex.div.internal.widget.slider.SliderView;

public final class SliderAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SliderView sliderView;

    public SliderAnimationListener(SliderView sliderView, int kind) {
        this.kind = kind;
        this.sliderView = sliderView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        SliderView sliderView = this.sliderView;
        // Kind 0 calls SliderView.a. Any other value calls SliderView.b.
        switch (kind) {
            case 0:
                SliderView.a(sliderView, valueAnimator);
                return;
            default:
                SliderView.b(sliderView, valueAnimator);
                return;
        }
    }
}
