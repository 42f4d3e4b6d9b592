/*
 * Result of one measure pass for a scrolling layout of items. LayoutInfo data (viewport offsets,
 * padding, visible items, counts) comes from the constructor fields, while size, alignment lines,
 * rulers and placement are forwarded to the wrapped MeasureResult. copyWithScrollDelta applies a
 * small scroll by shifting the stored offsets of the visible items in place and returning a new
 * result around the same delegate, so no new measure is needed; it returns null whenever that
 * shortcut cannot be taken. The old and new results share the same LayoutItem objects and list, so
 * after a shift both see the moved offsets.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ShiftableLayoutInfo implements LayoutInfo, MeasureResult {
    public final LayoutItem firstVisibleItem;
    public final int firstVisibleItemScrollOffset;
    public final boolean canScrollForward;
    public final float consumedScroll;
    public final MeasureResult delegate;
    public final float scrollBackAmount;
    public final boolean remeasureNeeded;
    public final CoroutineScope scope;
    public final DataSourceBase placementSpec;
    public final long childConstraints;
    public final List visibleItems;
    public final int viewportStartOffset;
    public final int viewportEndOffset;
    public final int totalItemsCount;
    public final Orientation orientation;
    public final int afterContentPadding;
    public final int mainAxisItemSpacing;

    public ShiftableLayoutInfo(LayoutItem firstVisibleItem, int firstVisibleItemScrollOffset, boolean canScrollForward, float consumedScroll, MeasureResult delegate, float scrollBackAmount, boolean remeasureNeeded, CoroutineScope scope, DataSourceBase placementSpec, long childConstraints, List visibleItems, int viewportStartOffset, int viewportEndOffset, int totalItemsCount, Orientation orientation, int afterContentPadding, int mainAxisItemSpacing) {
        this.firstVisibleItem = firstVisibleItem;
        this.firstVisibleItemScrollOffset = firstVisibleItemScrollOffset;
        this.canScrollForward = canScrollForward;
        this.consumedScroll = consumedScroll;
        this.delegate = delegate;
        this.scrollBackAmount = scrollBackAmount;
        this.remeasureNeeded = remeasureNeeded;
        this.scope = scope;
        this.placementSpec = placementSpec;
        this.childConstraints = childConstraints;
        this.visibleItems = visibleItems;
        this.viewportStartOffset = viewportStartOffset;
        this.viewportEndOffset = viewportEndOffset;
        this.totalItemsCount = totalItemsCount;
        this.orientation = orientation;
        this.afterContentPadding = afterContentPadding;
        this.mainAxisItemSpacing = mainAxisItemSpacing;
    }

    @Override // unnamed.LayoutInfo
    public final long getViewportSize() {
        MeasureResult measureResult = this.delegate;
        // Width goes in the high 32 bits and height in the low 32; the 0xFFFFFFFF mask keeps the
        // height from sign-extending over the width, e.g. 1080 by 1920 packs to (1080L << 32) |
        // 1920.
        return ((long) measureResult.getWidth() << 32) | (measureResult.getHeight() & 4294967295L);
    }

    @Override // unnamed.LayoutInfo
    public final int getAfterContentPadding() {
        return this.afterContentPadding;
    }

    @Override // unnamed.LayoutInfo
    public final int getBeforeContentPadding() {
        // Reported as the negation of the start offset, so a viewportStartOffset of -16 gives 16
        // of before-content padding.
        return -this.viewportStartOffset;
    }

    @Override // unnamed.MeasureResult
    public final Map getAlignmentLines() {
        return this.delegate.getAlignmentLines();
    }

    @Override // unnamed.LayoutInfo
    public final int getTotalItemsCount() {
        return this.totalItemsCount;
    }

    @Override // unnamed.LayoutInfo
    public final int getMainAxisItemSpacing() {
        return this.mainAxisItemSpacing;
    }

    @Override // unnamed.LayoutInfo
    public final int getViewportStartOffset() {
        return this.viewportStartOffset;
    }

    @Override // unnamed.MeasureResult
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    @Override // unnamed.LayoutInfo
    public final Orientation getOrientation() {
        return this.orientation;
    }

    @Override // unnamed.MeasureResult
    public final int getWidth() {
        return this.delegate.getWidth();
    }

    @Override // unnamed.LayoutInfo
    public final List getVisibleItemsInfo() {
        return this.visibleItems;
    }

    @Override // unnamed.LayoutInfo
    public final int getViewportEndOffset() {
        return this.viewportEndOffset;
    }

    @Override // unnamed.MeasureResult
    public final Function1 getRulers() {
        return this.delegate.getRulers();
    }

    @Override // unnamed.MeasureResult
    public final void placeChildren() {
        this.delegate.placeChildren();
    }

    // Moves the visible items by the delta without measuring again; null when the shift does not fit.
    public final ShiftableLayoutInfo copyWithScrollDelta(int delta, boolean updateAnimations) {
        // A result already flagged for remeasure, an empty item list or a null first item all end
        // at the final return null.
        if (!this.remeasureNeeded) {
            List items = this.visibleItems;
            if (!items.isEmpty()) {
                LayoutItem first = this.firstVisibleItem;
                if (first != null) {
                    // A positive delta lowers the first item's scroll offset and a negative one
                    // raises it; the new value must stay inside that item. For example, offset 30
                    // with delta 10 gives 20, accepted if sizeWithSpacing is over 20, while delta
                    // 40 gives -10 and ends in null.
                    int newOffset = this.firstVisibleItemScrollOffset - delta;
                    if (newOffset >= 0 && newOffset < first.sizeWithSpacing) {
                        LayoutItem firstItem = (LayoutItem) CollectionsKt.first(items);
                        LayoutItem lastItem = (LayoutItem) CollectionsKt.last(items);
                        // A nonScrollable item at either end refuses the shift; nonScrollable
                        // items in the middle are simply left where they are by the loop below.
                        if (!firstItem.nonScrollable && !lastItem.nonScrollable) {
                            int startOffset = this.viewportStartOffset;
                            int endOffset = this.viewportEndOffset;
                            // A positive delta moves items toward higher offsets, so each end item
                            // must start more than delta before its viewport edge: start 0, first
                            // offset -25, end 1000 and last offset 980 give min(25, 20) = 20 > 10
                            // for delta 10. A negative delta moves them back, so each end item
                            // must end more than -delta past its edge: a first item at -25 with
                            // sizeWithSpacing 40 ends 15 past start 0, enough for delta -10 but
                            // not for -15.
                            boolean fits = delta < 0
                                    ? Math.min(firstItem.offset + firstItem.sizeWithSpacing - startOffset, lastItem.offset + lastItem.sizeWithSpacing - endOffset) > -delta
                                    : Math.min(startOffset - firstItem.offset, endOffset - lastItem.offset) > delta;
                            if (fits) {
                                int size = items.size();
                                for (int index = 0; index < size; index++) {
                                    LayoutItem item = (LayoutItem) items.get(index);
                                    boolean vertical = item.isVertical;
                                    int[] offsets = item.placeableOffsets;
                                    if (!item.nonScrollable) {
                                        item.offset += delta;
                                        int length = offsets.length;
                                        for (int offsetIndex = 0; offsetIndex < length; offsetIndex++) {
                                            // Offsets alternate x and y; only the main axis is shifted.
                                            int axis = offsetIndex & 1;
                                            // For example, with delta 10 a vertical item's {5,
                                            // 100} becomes {5, 110} and a horizontal item's
                                            // becomes {15, 100}.
                                            if (vertical && axis != 0 || !vertical && axis == 0) {
                                                offsets[offsetIndex] += delta;
                                            }
                                        }
                                        // Runs after the item's offsets have moved, calling
                                        // updateAnimation once per placeable index with the item
                                        // key.
                                        if (updateAnimations) {
                                            int placeableCount = item.placeables.size();
                                            for (int placeableIndex = 0; placeableIndex < placeableCount; placeableIndex++) {
                                                item.animator.updateAnimation(placeableIndex, item.key);
                                            }
                                        }
                                    }
                                }
                                // Once true, canScrollForward stays true; otherwise it becomes
                                // true only for a positive delta.
                                boolean scrollsForward = this.canScrollForward || delta > 0;
                                // Every other field is reused as is, delta is recorded as
                                // consumedScroll, and the first visible item is kept because
                                // newOffset stayed within it.
                                return new ShiftableLayoutInfo(this.firstVisibleItem, newOffset, scrollsForward, delta, this.delegate, this.scrollBackAmount, this.remeasureNeeded, this.scope, this.placementSpec, this.childConstraints, this.visibleItems, this.viewportStartOffset, this.viewportEndOffset, this.totalItemsCount, this.orientation, this.afterContentPadding, this.mainAxisItemSpacing);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
