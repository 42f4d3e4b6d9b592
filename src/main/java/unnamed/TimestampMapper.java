/*
 * Layout step that measures its child and can report an animated size in place of the measured
 * one. In lookahead passes, or when lastValue is null, it reports the child's own size. Otherwise
 * it asks lastValue for a state built from the measured size and reports that state's packed size.
 * Sizes are packed with the width in the high 32 bits and the height in the low 32, and
 * cachedRange keeps the last size reported outside lookahead.
 */
package unnamed;

public final class TimestampMapper extends MeasurePolicyBase {
    public TimeSource lastValue;
    public Property2 timeSource;
    public TransitionScope transitionScope;
    public long cachedRange;

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        Placeable placeable = measurable.measure(constraints);
        long size;
        if (measureScope.isLookingAhead()) {
            // Packing example: width 100 and height 50 give (100 << 32) | 50.
            size = (long) placeable.width << 32 | placeable.height & 0xffffffffL;
        } else {
            TimeSource lastValue = this.lastValue;
            int width = placeable.width;
            if (lastValue == null) {
                size = (long) width << 32 | placeable.height & 0xffffffffL;
                // Never set during lookahead, so cachedRange only follows the real pass.
                cachedRange = size;
            } else {
                long measuredSize = placeable.height & 0xffffffffL | (long) width << 32;
                AnimatedState state = lastValue.getOrCompute(new SizeLambda(this, measuredSize, 0),
                        new SizeLambda(this, measuredSize, 1));
                // Throws NullPointerException here if transitionScope was never set.
                transitionScope.getClass();
                size = ((SizeValue) state.getValue()).packed;
                cachedRange = ((SizeValue) state.getValue()).packed;
            }
        }
        // Unpacks the width and height again, and hands the child and the packed size to the
        // placement lambda.
        return SizedSurfaceFactory.createSurface(measureScope, (int) (size >> 32), (int) (0xffffffffL & size),
                new PlaceLambda(this, placeable, size));
    }

    @Override
    public final void reset() {
        // packed "unspecified" size marker
        cachedRange = -9223372034707292160L;
    }
}
