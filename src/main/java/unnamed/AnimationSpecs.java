/*
 * Holds three tween animation specs that are built once in the static initializer: one linear spec
 * and two eased specs.
 */
package unnamed;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

public abstract class AnimationSpecs {
    public static final AnimationSpec linearSpec;
    public static final AnimationSpec slowEaseSpec;
    public static final AnimationSpec fastEaseSpec;

    static {
        // Both eased specs share this one cubic-Bezier easing, so they differ only in duration:
        // 150 ms for slowEaseSpec and 120 ms for fastEaseSpec.
        CubicBezierEasing easing = new CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f);
        linearSpec = new TweenSpec(120, 0, EasingKt.getLinearEasing());
        slowEaseSpec = new TweenSpec(150, 0, easing);
        fastEaseSpec = new TweenSpec(120, 0, easing);
    }
}
