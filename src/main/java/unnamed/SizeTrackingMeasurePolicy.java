/*
 * Layout measure policy that measures every child with the same constraints, sizes itself to the
 * largest child width and the largest child height, and stores that size as a packed value in the
 * holder's state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SizeTrackingMeasurePolicy implements TextStyle {
    public boolean measuredOnce;
    public final SizeStateHolder stateHolder;

    public SizeTrackingMeasurePolicy(SizeStateHolder sizeStateHolder) {
        this.stateHolder = sizeStateHolder;
    }

    @Override
    public final MeasureResult measure(SizedSurfaceFactory scope, List list, long j) {
        ArrayList placeables = new ArrayList<>(list.size());
        int size = list.size();
        int maxWidth = 0;
        int maxHeight = 0;
        // With an empty list both maxima stay 0, so the layout is 0 by 0.
        for (int i2 = 0; i2 < size; i2++) {
            ResultPair placeable = ((Measurable) list.get(i2)).measure(j);
            maxWidth = Math.max(maxWidth, placeable.width);
            maxHeight = Math.max(maxHeight, placeable.height);
            placeables.add(placeable);
        }
        // A lookahead pass always writes the size and sets measuredOnce. Ordinary passes write
        // only until that first lookahead pass has happened, and stop writing after it.
        boolean z = scope.isLookaheadPending();
        SizeStateHolder sizeStateHolder = this.stateHolder;
        if (z) {
            this.measuredOnce = true;
            MutableProperty property = sizeStateHolder.state;
            // Width in the high 32 bits, height in the low 32 bits.
            PackedSize packedSize = new PackedSize(maxHeight & 0xffffffffL | (long) maxWidth << 32);
            ((SnapshotProperty) property).setValue(packedSize);
        } else if (!this.measuredOnce) {
            // For width 100 and height 50 the packed value is 100 shifted left by 32, OR 50, which
            // is 429496729650; masking the height to 32 bits keeps sign extension out of the width
            // bits.
            MutableProperty property = sizeStateHolder.state;
            PackedSize packedSize = new PackedSize(maxHeight & 0xffffffffL | (long) maxWidth << 32);
            ((SnapshotProperty) property).setValue(packedSize);
        }
        return SizedSurfaceFactory.createSurface(scope, maxWidth, maxHeight, new PlacementAction(placeables, 0));
    }
}
