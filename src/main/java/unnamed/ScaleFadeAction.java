/*
 * Per-item page transition applied to a PlayerControls layer, driven by how far the current page
 * sits from startValue. Mode 0 slides and fades the layer; any other mode only fades it, with
 * alpha clamped to [0, 1].
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScaleFadeAction implements Function1 {
    public final int mode;
    public final Session animation;
    public final int startValue;

    public ScaleFadeAction(Session animationController, int startValue, int mode) {
        this.mode = mode;
        this.animation = animationController;
        this.startValue = startValue;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                PlayerControls savedStateHandle = (PlayerControls) obj;
                savedStateHandle.getClass();
                // distance = currentPage - startValue + pageOffset; for example page 2, start 3
                // and offset 0.25 give -0.75, so alpha is 0.25 and the shift is -0.75 times the
                // float in the upper 32 bits of the packed size.
                float f = this.animation.getCurrentPage() - this.startValue;
                float distance = this.animation.getPageOffset() + f;
                long size = savedStateHandle.getSize();
                savedStateHandle.setTranslationX(Float.intBitsToFloat((int) (size >> 32)) * distance);
                savedStateHandle.setAlpha(1.0F - Math.abs(distance));
                return Unit.INSTANCE;
            default:
                PlayerControls savedStateHandle2 = (PlayerControls) obj;
                savedStateHandle2.getClass();
                float f2 = this.animation.getCurrentPage() - this.startValue;
                // Clamping keeps alpha inside [0, 1] even when the item is more than one page
                // away.
                savedStateHandle2.setAlpha(ProjectionUtils.clamp(1.0F - Math.abs(this.animation.getPageOffset() + f2), 0.0F, 1.0F));
                return Unit.INSTANCE;
        }
    }
}
