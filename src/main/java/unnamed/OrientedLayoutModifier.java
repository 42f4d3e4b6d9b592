/*
 * Layout node that measures its child under the incoming constraints but drops the minimum on one
 * axis: min width is kept only for Vertical and min height only for Horizontal. The child's size
 * is then clamped back into the original constraints and placed through OrientedPlacement.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class OrientedLayoutModifier extends ModifierNode implements MeasuringNode {
    public Function2 contentBuilder;
    public Axis orientation;

    @Override
    public final dna measure(MeasureContext scope, StateHolder9 measurable, long constraints) {
        final int minWidth = orientation != Axis.Vertical ? 0 : ParamHolder.minWidth(constraints);

        final StateHolder9 measurable2 = measurable;
        final int noMinHeight = 0;
        final ResultPair resultPair = measurable2.measure(
                ConstraintsFactory.of(minWidth, ParamHolder.maxWidth(constraints), (orientation == Axis.Horizontal) ? ParamHolder.minHeight(constraints) : noMinHeight, ParamHolder.maxHeight(constraints))
        );
        final MeasureContext context = scope;
        // Clamping means a child narrower than the minimum still gets the minimum: a child width
        // of 50 with bounds 100 to 200 yields 100.
        final int width = RangeUtils.coerceIn(resultPair.width, ParamHolder.minWidth(constraints), ParamHolder.maxWidth(constraints));
        final int height = RangeUtils.coerceIn(resultPair.height, ParamHolder.minHeight(constraints), ParamHolder.maxHeight(constraints));
        return SizedSurfaceFactory.createSurface(context, width, height,
                new OrientedPlacement(this, width, resultPair, height, context));


    }
}
