/*
 * Measures one lazy-list item by index. It looks up the item's key and content type, gets its
 * measurables from getCachedList for the measure scope, and packs them with layout values read
 * from the concrete subclass into a LayoutItem. Child constraints are computed once in the
 * constructor from the container constraints.
 */
package unnamed;

import java.util.List;

public abstract class LazyListItemMeasureProvider extends PlayerWrapper {
    public final FrameBuffer measureScope;
    public final long constraints;

    public final VideoSourceInfo itemProvider;

    public LazyListItemMeasureProvider(long containerConstraints, boolean vertical, VideoSourceInfo itemProvider, FrameBuffer measureScope) {
        super(9);
        this.itemProvider = itemProvider;
        this.measureScope = measureScope;
        // For a vertical list the second argument comes from the container's main axis and the
        // third is Integer.MAX_VALUE; a horizontal list takes the third from the cross axis and
        // leaves the second at Integer.MAX_VALUE.
        long childConstraints = ConstraintsFactory.create(0, vertical ? ParamHolder.unpackMainAxis(containerConstraints) : Integer.MAX_VALUE, !vertical ? ParamHolder.unpackCrossAxis(containerConstraints) : Integer.MAX_VALUE, 5);
        this.constraints = childConstraints;
    }

    public final LayoutItem measureItem(int n, long constraints) {
        androidx.compose.foundation.lazy.layout.c provider = this.itemProvider;
        Object itemKey = provider.f(n);
        Object contentType = provider.e(n);
        List measurables = this.getCachedList(this.measureScope, n, constraints);
        // The concrete instance must be a VideoSurfaceSource, or this cast throws
        // ClassCastException.
        VideoSurfaceSource delegate = (VideoSurfaceSource)this;
        // The last item gets no trailing spacing.
        int spacing = n == delegate.width - 1
                ? 0
                : delegate.height;

        return new LayoutItem(
                n,
                measurables,
                delegate.flipped,
                delegate.scaleType,
                delegate.surfaceCallback,
                delegate.source.density.getLayoutDirection(),
                delegate.rotation,
                delegate.frameRate,
                spacing,
                delegate.timestampUs,
                itemKey,
                contentType,
                delegate.format.key,
                constraints);
    }
}
