/*
 * Modifier node that lays out lazy list items beyond the visible range on request. measure passes
 * constraints straight to the child. layoutBeyondBounds tracks an index range in intervalHolder's
 * vector and widens it one item per step, forcing a remeasure before each callback call. It stops
 * on a non-null result, at the list edge, or at the step limit. orientation, itemsInfo and
 * intervalHolder are lateinit and must be set before use.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation as Orientation2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class LazyListBeyondBoundsNode : ModifierNode(), LayoutNodeModifier, BeyondBoundsSource, BeyondBoundsLayoutHandler {
    lateinit var orientation: Orientation2

    lateinit var itemsInfo: Metrics

    lateinit var intervalHolder: AssetCallback

    override fun measure(scope: LayoutScope, measurable: StateHolder9, constraints: Long): MeasureResult {
        val placeable = measurable.measure(constraints)

        return SizedSurfaceFactory.createSurface(
            scope,
            placeable.width,
            placeable.height,
            SurfaceLambda(placeable, 4)
        )
    }

    override fun beyondBoundsLayout(): LazyListBeyondBoundsNode = this

    override fun layoutBeyondBounds(
        direction: Int,
        function: Function1<Any, Any?>
    ): Any? {
        // If the list is empty, nothing is visible or the node is detached, no range is tracked
        // and the callback runs once with emptyResult.
        if (itemsInfo.itemCount() > 0 && itemsInfo.hasVisibleItems() && this.isAttached) {
            val forward = isForwardDirection(direction)
            val info = itemsInfo
            val itemToTrack =
                if (forward) {
                    info.lastPlacedIndex()
                } else {
                    info.firstPlacedIndex()
                }

            val qr = Ref.ObjectRef<LazyListIndexRange>()
            val initial = LazyListIndexRange(itemToTrack, itemToTrack)
            (intervalHolder.intervals as ItemVector).add(initial)
            qr.element = initial

            // Steps are capped at twice beyondBoundsItemCount, but never more than itemCount. For
            // example, 3 beyond-bounds items and 4 list items give min(6, 4) = 4 steps.
            var scanLimit = itemsInfo.beyondBoundsItemCount() * 2
            val itemCount = itemsInfo.itemCount()
            if (scanLimit > itemCount) {
                scanLimit = itemCount
            }

            var beyondBoundsItem: Any? = null
            var counter = 0

            // Grow the tracked range one item at a time until the callback yields a result.
            while (beyondBoundsItem == null && hasBeyondBoundsItems(qr.element, direction) && counter < scanLimit) {
                val holder = qr.element
                var start = holder.start
                var end = holder.end

                if (isForwardDirection(direction)) {
                    end++
                } else {
                    start--
                }

                // The widened range is added before the old one is removed, so the vector always
                // holds a range for this request.
                val next = LazyListIndexRange(start, end)
                (intervalHolder.intervals as ItemVector).add(next)
                (intervalHolder.intervals as ItemVector).remove(qr.element)
                qr.element = next
                counter++

                NodeUtils.requireLayoutNode(this).forceRemeasure()

                // The callback receives an Interval holding the ref, so it sees the range widened
                // so far. A non-null return ends the loop.
                beyondBoundsItem = function.invoke(Interval(this, qr, direction))
            }

            (intervalHolder.intervals as ItemVector).remove(qr.element)

            // However the loop ended, the final range is removed and one more remeasure is forced.
            NodeUtils.requireLayoutNode(this).forceRemeasure()

            return beyondBoundsItem
        }

        return function.invoke(emptyResult)
    }

    fun hasBeyondBoundsItems(
        qr: LazyListIndexRange,
        direction: Int
    ): Boolean {
        // Codes 5 and 6 are rejected for a horizontal list and 3 and 4 for a vertical one. Codes 1
        // and 2 work for both. Unknown codes call CoroutineErrors.fail and then return false.
        when (direction) {
            5, 6 -> {
                if (orientation == Orientation2.Horizontal) return false
            }

            3, 4 -> {
                if (orientation == Orientation2.Vertical) return false
            }

            1, 2 -> {}

            else -> {
                CoroutineErrors.fail("Lazy list does not support beyond bounds layout for the specified direction")

                return false
            }
        }

        // Going forward, items remain while end is below the last index: with 10 items, an end of
        // 9 stops. Going backward, start must still be above 0.
        return if (isForwardDirection(direction)) {
            qr.end < itemsInfo.itemCount() - 1
        } else {
            qr.start > 0
        }
    }

    /**
     * Codes 2 and 6 are forward and 1 and 5 backward. Code 3 is forward only when the layout
     * direction ordinal is 1, and code 4 only when it is 0.
     */
    fun isForwardDirection(direction: Int) =
        when (direction) {
            1 -> false
            2 -> true
            5 -> false
            6 -> true
            3 -> {
                when (NodeUtils.requireLayoutNode(this).layoutDirection.ordinal) {
                    0 -> false
                    1 -> true
                    else -> {
                        Logger5.noWhenBranchMatched()
                        false
                    }
                }
            }

            4 -> {
                when (NodeUtils.requireLayoutNode(this).layoutDirection.ordinal) {
                    0 -> true
                    1 -> false
                    else -> {
                        Logger5.noWhenBranchMatched()
                        false
                    }
                }
            }

            else -> {
                CoroutineErrors.fail("Lazy list does not support beyond bounds layout for the specified direction")

                false
            }
        }

    companion object {
        val emptyResult = EmptyResultHolder()
    }
}
