/*
 * Places a column's measured children in array order and returns Unit. For each child it computes
 * a horizontal offset from its alignment and passes it to placeAt, together with the spacings
 * entry at the same index.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChildPlacer implements Function1 {

    public final ResultPair[] children;
    public final ColumnMeasurePolicy measurer;
    public final int availableWidth;
    public final SizedSurfaceFactory layoutContext;
    public final int[] spacings;

    public ChildPlacer(ResultPair[] children, ColumnMeasurePolicy measurer, int availableWidth, SizedSurfaceFactory surface, int[] spacings) {
        this.children = children;
        this.measurer = measurer;
        this.availableWidth = availableWidth;
        this.layoutContext = surface;
        this.spacings = spacings;
    }

    @Override
    public final Object invoke(Object object) {
        PlaceableNode place = (PlaceableNode) object;
        ResultPair[] children = this.children;
        // spacings is read in step with children, so it must hold at least as many entries as
        // there are children, or the loop throws ArrayIndexOutOfBoundsException. With three
        // children, entries 0, 1 and 2 are read.
        int spacingIndex = 0;

        for (ResultPair child : children) {
            RowColumnLayoutData rowColumnParentData;
            HorizontalCrossAxisAlignment horizontalCrossAxisAlignment;

            // getClass acts as a null check: a null child throws NullPointerException here, before
            // any placement.
            child.getClass();
            Object parentData = child.getParentData();

            if (parentData instanceof RowColumnLayoutData) {
                rowColumnParentData = (RowColumnLayoutData) parentData;
            } else {
                rowColumnParentData = null;
            }

            int measuredWidth = child.width;
            LayoutDirection layoutDirection = layoutContext.getLayoutDirection();
            int itemAlignment;
            // A child has its own alignment only if its parent data is RowColumnLayoutData with a
            // cross-axis alignment. Any other child falls back to the policy's
            // horizontalAlignment, so a per-child alignment overrides the column default.
            if (rowColumnParentData != null) {
                horizontalCrossAxisAlignment = rowColumnParentData.crossAxisAlignment;
            } else {
                horizontalCrossAxisAlignment = null;
            }

            int availableWidth = this.availableWidth;
            if (horizontalCrossAxisAlignment != null) {
                // Both paths pass the child's measured width, the full available width and the
                // layout direction, so direction-dependent offsets come from the alignment itself.
                itemAlignment = horizontalCrossAxisAlignment.horizontal.align(measuredWidth, availableWidth, layoutDirection);
            } else {
                itemAlignment = this.measurer.horizontalAlignment.align(measuredWidth, availableWidth, layoutDirection);
            }

            PlaceableNode.placeAt(place, child, itemAlignment, spacings[spacingIndex]);
            spacingIndex++;
        }
        return Unit.INSTANCE;
    }
}
