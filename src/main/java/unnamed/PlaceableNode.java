/*
 * Helpers that place a measured ResultPair inside a container node. Each helper first copies the
 * node's clipEnabled flag onto the result when the result is a LayerPlaceable. It then packs x
 * into the high 32 bits and y into the low 32 bits of one long, adds the result's apparentOffset,
 * and calls placeAtPosition. The relative variants mirror x for layouts that are not
 * left-to-right, but only when the container width is nonzero.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

public abstract class PlaceableNode implements Density {
    /**
     * Copied onto layer-backed results by applyLayer before each placement.
     */
    public boolean clipEnabled;

    public abstract LayoutDirection getLayoutDirection();

    public abstract int getWidth();

    public float alignmentLineOffset(LayoutAlignmentLine line) {
        // NaN signals that no value exists for the alignment line, unless a subclass overrides
        // this method.
        return Float.NaN;
    }

    public static final void applyLayer(PlaceableNode node, ResultPair result) {
        if (result instanceof LayerPlaceable) {
            ((LayerPlaceable) result).setClipEnabled(node.clipEnabled);
        }
    }

    /**
     * Passes 0 as the float argument and no layer block.
     */
    public static void placeAt(PlaceableNode node, ResultPair result, int x, int y) {
        node.placeWithAlpha(result, x, y, 0.0f);
    }

    public final void placeWithAlpha(ResultPair result, int x, int y, float alpha) {
        PlaceableNode.applyLayer(this, result);
        // Masking y keeps a negative y from filling the x bits. For example, x=3 and y=-1 pack to
        // 0x00000003FFFFFFFF.
        long j = (((long) x) << 32) | (y & 0xFFFFFFFFL);
        result.placeAtPosition(IntOffsetMath.plus(j, result.apparentOffset), alpha, null);
    }

    public static void placeAtOffset(PlaceableNode node, ResultPair result, long position) {
        PlaceableNode.applyLayer(node, result);
        result.placeAtPosition(IntOffsetMath.plus(position, result.apparentOffset), 0.0f, null);
    }

    public static void placeRelative(PlaceableNode node, ResultPair result, int x, int y) {
        long pos = (((long) x) << 32) | (y & 0xFFFFFFFFL);
        // A width of 0 skips mirroring, so an unmeasured container places children as if
        // left-to-right.
        if (node.getLayoutDirection() != LayoutDirection.Ltr && node.getWidth() != 0) {
            int placeableWidth = result.measuredWidth;
            // Mirroring example: a container 100 wide, a placeable 30 wide and x=10 give x = 100 -
            // 30 - 10 = 60, leaving the child 10 from the right edge.
            int containerWidth = node.getWidth();
            // Mirror the x coordinate for right-to-left layouts, keep y.
            long flipped = (((long) (containerWidth - placeableWidth - (int) (pos >> 32))) << 32)
                    | (((int) (pos & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
            PlaceableNode.applyLayer(node, result);
            result.placeAtPosition(IntOffsetMath.plus(flipped, result.apparentOffset), 0.0f, null);
        } else {
            PlaceableNode.applyLayer(node, result);
            result.placeAtPosition(IntOffsetMath.plus(pos, result.apparentOffset), 0.0f, null);
        }
    }

    public static void placeAtStart(PlaceableNode node, ResultPair result) {
        int vlcValue = PlacementDefaults.mode;
        LayerBlockFunction flag = LayerBlockFunction.DEFAULT;
        if (node.getLayoutDirection() != LayoutDirection.Ltr && node.getWidth() != 0) {
            int placeableWidth = result.measuredWidth;
            int containerWidth = node.getWidth();
            // The start position in a right-to-left layout has y 0 and x equal to container width
            // minus placeable width; for example, 100 and 30 give x=70.
            long pos = (((long) (containerWidth - placeableWidth)) << 32);
            PlaceableNode.applyLayer(node, result);
            result.placeAtPosition(IntOffsetMath.plus(pos, result.apparentOffset), 0.0f, flag);
        } else {
            PlaceableNode.applyLayer(node, result);
            result.placeAtPosition(IntOffsetMath.plus(0, result.apparentOffset), 0.0f, flag);
        }
    }

    public static void placeRelativeOffset(PlaceableNode node, ResultPair result, long pos) {
        int vlcValue = PlacementDefaults.mode;
        LayerBlockFunction flag = LayerBlockFunction.DEFAULT;
        if (node.getLayoutDirection() != LayoutDirection.Ltr && node.getWidth() != 0) {
            int placeableWidth = result.measuredWidth;
            int containerWidth = node.getWidth();
            // Same mirroring as placeRelative, applied to an already packed position. The masks
            // keep the mirrored x in the high half and the original y in the low half.
            long flipped = (((long) (((long) containerWidth - placeableWidth - (int) (pos >> 32)) << 32)) & 0xFFFFFFFF00000000L)
                    | (((long) ((int) (pos & 0xFFFFFFFFL))) & 0xFFFFFFFFL);
            PlaceableNode.applyLayer(node, result);
            result.placeAtPosition(IntOffsetMath.plus(flipped, result.apparentOffset), 0.0f, flag);
        } else {
            PlaceableNode.applyLayer(node, result);
            result.placeAtPosition(IntOffsetMath.plus(pos, result.apparentOffset), 0.0f, flag);
        }
    }

    /**
     * Places at the origin and passes the caller's block as the layer argument instead of the
     * default.
     */
    public static void placeWithLayerBlock(PlaceableNode node, ResultPair result, Function1 block) {
        PlaceableNode.applyLayer(node, result);
        result.placeAtPosition(IntOffsetMath.plus(0, result.apparentOffset), 0.0f, block);
    }

    /**
     * Unlike placeAtOffset, this passes the default layer block instead of null, and like it, does
     * not mirror for right-to-left layouts.
     */
    public static void placeAtOffsetWithLayer(PlaceableNode node, ResultPair result, long position) {
        int vlcValue = PlacementDefaults.mode;
        LayerBlockFunction flag = LayerBlockFunction.DEFAULT;
        PlaceableNode.applyLayer(node, result);
        result.placeAtPosition(IntOffsetMath.plus(position, result.apparentOffset), 0.0f, flag);
    }
}
