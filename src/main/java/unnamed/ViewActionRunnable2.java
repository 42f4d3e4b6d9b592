/*
 * Captures a binding, a canceller, a surface size, a view, an Integer and an animation config.
 * When invoked, it passes all six to AdjustAiAutoToolBinding.applyBinding and returns Unit. The
 * constructor takes them in a different order than the call uses, so the fields carry the mapping.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewActionRunnable2 extends LambdaBase implements Function0 {
    public final AnimationConfig callbackData;
    public final View owner;
    public final SurfaceSize surfaceSize;
    public final CrossingNotificationCanceller canceller;
    public final Integer value;
    /**
     * Despite its name, this field holds the binding, while owner holds the View passed in.
     */
    public final AdjustAiAutoToolBinding view;

    public ViewActionRunnable2(AdjustAiAutoToolBinding adjustAiAutoToolBinding, CrossingNotificationCanceller crossingNotificationCanceller, SurfaceSize surfaceSize, View view, Integer num, AnimationConfig animationConfig) {
        // The 0 is the arity of this zero-argument function.
        super(0);
        this.owner = view;
        this.canceller = crossingNotificationCanceller;
        this.view = adjustAiAutoToolBinding;
        this.value = num;
        this.surfaceSize = surfaceSize;
        this.callbackData = animationConfig;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AdjustAiAutoToolBinding.applyBinding(this.view, this.canceller, this.surfaceSize, this.owner, this.value, this.callbackData);
        return Unit.INSTANCE;
    }
}
