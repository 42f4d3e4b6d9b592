/*
 * Provides the measure policy for a row: width is the main axis and height is the cross axis.
 * measure passes the constraint bounds, the arrangement spacing converted to pixels, and an empty
 * array for the results to MeasureHelper.measureRow. arrange hands main-axis positions to the
 * horizontal arrangement, and placeChildren builds the layout with a PlacementBlock. Equality
 * depends on both the arrangement and the alignment.
 */
package unnamed

class RowMeasurePolicy(
    @JvmField val horizontalArrangement: RowArrangement,
    @JvmField val verticalAlignment: RowAlignment,
) : LayoutPolicy, AxisMeasurePolicy {
    override fun placeChildren(children: Array<MeasuredChild>, measureScope: MeasureContext,
        constraints: IntArray, layoutDirection: Int, density: Int, totalHeight: Int,
    ): LayoutResult {
        // PlacementBlock receives the children, this policy, the density and the constraints; the
        // total height is not passed on.
        return MeasureContext.layout(measureScope,
            layoutDirection, density, PlacementBlock(children, this, density, constraints),
        )
    }

    override fun mainAxisSize(child: MeasuredChild): Int {
        return child.width
    }

    override fun crossAxisSize(child: MeasuredChild): Int {
        return child.height
    }

    /**
     * The null array, sized to the number of measurables, is filled with measured children by
     * measureRow.
     */
    override fun measure(measureScope: MeasureContext, measurables: List<*>, constraints: Long): LayoutResult {
        return MeasureHelper.measureRow(
            this,
            ConstraintsReader.minWidth(constraints),
            ConstraintsReader.minHeight(constraints), ConstraintsReader.maxWidth(constraints),
            ConstraintsReader.maxHeight(constraints),
            measureScope.toPx(horizontalArrangement.spacing()), measureScope,
            measurables, arrayOfNulls<MeasuredChild>(measurables.size), measurables.size)
    }

    /**
     * The cross-axis minimum is always 0, so children may be shorter than the row; isPrioritizing
     * only chooses between the two constraint builders.
     */
    override fun createConstraints(mainAxisMin: Int, mainAxisMax: Int, crossAxisMax: Int, isPrioritizing: Boolean): Long {
        if (!isPrioritizing) {
            return ConstraintsBuilder.build(mainAxisMin, mainAxisMax, 0, crossAxisMax)
        } else {
            return SharedHelpers.prioritizedConstraints(mainAxisMin, mainAxisMax, 0, crossAxisMax)
        }
    }

    override fun arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray, scope: MeasureContext) {
        // The layout direction comes from the scope, not from a field, so it is read at each
        // arrange call.
        horizontalArrangement.arrange(scope, totalSize, sizes, scope.getLayoutDirection(), outPositions)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowMeasurePolicy) return false
        return horizontalArrangement == other.horizontalArrangement &&
                verticalAlignment == other.verticalAlignment
    }

    /**
     * The alignment contributes only its bias, whereas equals compares the whole alignment
     * objects.
     */
    public override fun hashCode(): Int {
        var result = horizontalArrangement.hashCode()
        result = 31 * result + verticalAlignment.bias.hashCode()
        return result
    }

    override fun toString(): String =
        "RowMeasurePolicy(horizontalArrangement=$horizontalArrangement, " +
                "verticalAlignment=$verticalAlignment)"
}
