/*
 * Measures a child and, when enabled, grows the result to a minimum size on each axis. The child
 * is then centred in that size, and the offsets are recorded in an alignment map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class PaddedLayoutNode extends n4b implements wm2, ym9 {
    public LinkedHashMap alignmentMap;

    @Override
    public final dna c(u8a measureScope, xma measurable, long constraints) {
        float f = ((yl5) ubj.p(this, ms8.c)).b;
        // A negative minimum is treated as 0, which then fails the positive check below.
        if (f < 0.0f) {
            f = 0.0f;
        }
        ulc placeable = measurable.Y(constraints);
        // Enlarging happens only when o is set and the minimum is a real number greater than 0.
        boolean enforce = this.o && !Float.isNaN(f) && yl5.a(f, 0.0f) > 0;

        // The minimum is converted to whole pixels through the measure scope; NaN yields 0.
        int minSize = Float.isNaN(f) ? 0 : measureScope.J0(f);
        int width = placeable.b;
        // For example, a minimum of 48 px and a child of 30 by 20 give a layout of 48 by 48.
        int layoutWidth = enforce ? Math.max(width, minSize) : width;
        int height = placeable.c;
        int layoutHeight = enforce ? Math.max(height, minSize) : height;

        if (enforce) {
            LinkedHashMap linkedHashMap = this.alignmentMap;
            if (linkedHashMap == null) {
                // The map is created lazily with room for the two alignment keys and reused on
                // later passes.
                linkedHashMap = new LinkedHashMap(2);
                this.alignmentMap = linkedHashMap;
            }
            // Center the content inside the enlarged bounds, never with a negative offset.
            int horizontalOffset = Math.round((minSize - placeable.b) / 2.0f);
            linkedHashMap.put(ms8.b, horizontalOffset < 0 ? 0 : horizontalOffset);
            int verticalOffset = Math.round((minSize - placeable.c) / 2.0f);
            linkedHashMap.put(ms8.a, verticalOffset < 0 ? 0 : verticalOffset);
        }

        Map map = this.alignmentMap;
        if (map == null) {
            map = MapsKt.emptyMap();
        }

        // wo8 receives the final size and the placeable; the alignment map, or an empty one if it
        // was never created, is passed with them.
        return measureScope.i1(layoutWidth, layoutHeight, map, null, new wo8(layoutWidth, layoutHeight, placeable));
    }
}
