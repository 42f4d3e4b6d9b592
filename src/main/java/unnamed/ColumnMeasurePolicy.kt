/*
 * Measure policy for a vertical column: the vertical arrangement supplies spacing and child
 * positions along the main axis, and each ResultPair's first value is used as its main-axis size
 * and its second value as its cross-axis size.
 */
package unnamed

data class ColumnMeasurePolicy(
    val verticalArrangement: VerticalArrangement,
    val horizontalAlignment: VerticalAlignmentKey,
) : MeasurePolicy, MeasureBlock {

    override fun measure(
        measureScope: SizedSurfaceFactory,
        measurables: List<Measurable>,
        constraints: Long,
    ): MeasureResult {
        // Passes the bounds in the order min height, min width, max height, max width, then the
        // arrangement spacing rounded to whole pixels, and an empty slot array sized to the child
        // count.
        return FaceMaskManagerFactory.measure(
            this,
            ParamHolder.minHeight(constraints),
            ParamHolder.minWidth(constraints),
            ParamHolder.maxHeight(constraints),
            ParamHolder.maxWidth(constraints),
            measureScope.roundToPx(verticalArrangement.spacing()),
            measureScope,
            measurables,
            arrayOfNulls<ResultPair>(measurables.size),
            measurables.size,
        )
    }

    override fun placeChildren(
        totalSize: Int,
        sizes: IntArray,
        positions: IntArray,
        measureScope: SizedSurfaceFactory,
    ) {
        // Delegates positioning to the vertical arrangement, which is given the total size, the
        // child sizes and the positions array.
        verticalArrangement.arrange(measureScope, totalSize, sizes, positions)
    }

    override fun mainAxisSize(placeable: ResultPair): Int {
        return placeable.first
    }

    override fun crossAxisSize(placeable: ResultPair): Int {
        return placeable.second
    }

    override fun createConstraints(
        widthSize: Int,
        heightSize: Int,
        minWidth: Int,
        rtl: Boolean,
    ): Long {
        // Both branches pass the same four values (0, minWidth, widthSize, heightSize); the rtl
        // flag only picks which factory builds the packed constraints.
        return if (!rtl) {
            ConstraintsFactory.create(0, minWidth, widthSize, heightSize)
        } else {
            ConstraintsHelper.prioritized(0, minWidth, widthSize, heightSize)
        }
    }

    override fun measureChildren(
        placeables: Array<ResultPair>,
        measureScope: SizedSurfaceFactory,
        mainAxisPositions: IntArray,
        mainAxisLayoutSize: Int,
        crossAxisLayoutSize: Int,
        crossAxisOffset: Int,
    ): MeasureResult {
        // Width is the cross-axis size and height is the main-axis size, as in a column;
        // ChildPlacer receives the per-child main-axis positions.
        return measureScope.layout(
            crossAxisLayoutSize,
            mainAxisLayoutSize,
            ChildPlacer(placeables, this, crossAxisLayoutSize, measureScope, mainAxisPositions),
        )
    }
}
