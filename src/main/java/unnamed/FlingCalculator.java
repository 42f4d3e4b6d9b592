/*
 * Computes the fling result for a velocity by passing it through the runner's direction and offset
 * conversions, scaling it by the decay provider, and converting it back to the axis.
 */
package unnamed;

public final class FlingCalculator implements ItemState {
    public final CoroutineRunner2 animationState;
    public final TimeConverter2 decayProvider;

    public FlingCalculator(CoroutineRunner2 animationState, TimeConverter2 decayProvider) {
        this.animationState = animationState;
        this.decayProvider = decayProvider;
    }

    @Override
    public final float computeFling(float v) {
        float abs = Math.abs(v);
        CoroutineRunner2 runner = this.animationState;
        // A nonzero velocity while isActive reports false aborts with an exception. A zero
        // velocity always proceeds.
        if (abs != 0.0f && !((Boolean) runner.isActive.invoke()).booleanValue()) {
            throw new CodedException2("The fling animation was cancelled", 0);
        }
        long time = runner.toOffset(runner.adjustDirection(v));
        float f = this.decayProvider.scaleValue(2, time);
        return runner.applyDirection(runner.toAxisValue(f));
    }
}
