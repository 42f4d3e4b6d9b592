/*
 * Handles a fling by launching a FlingBlock that gets the float argument, this runner and the
 * calculator, in a context built from the default duration scale.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class AnimationRunner implements FlingHandler {
    /**
     * Public and mutable; it starts as the constructor's argument.
     */
    public DecaySpec host;
    public final DurationScale durationScale;

    public AnimationRunner(DecaySpec decaySpec) {
        this.durationScale = DurationScales.DEFAULT;
        this.host = decaySpec;
    }

    @Override
    public final Object fling(FlingCalculator flingCalculator, float f, Continuation continuation) {
        return CoroutineLauncher.runWithContext(this.durationScale, new FlingBlock(f, this, flingCalculator, null), continuation);
    }
}
