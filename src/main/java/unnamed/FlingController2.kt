/*
 * Turns scroll events into fling gestures. canFlingFrom sums a motion event's scroll deltas,
 * scales them by the system scroll factors and queues a FlingEvent when the scroll state can move
 * that way. flingWith takes one event plus anything still queued, runs a drag animation over the
 * remaining delta, then reports a release velocity through onFlingVelocity. The flingSource queue
 * and the x and y trackers of velocitySampler are shared by these paths. Deltas and velocities
 * travel as a Long holding x float bits high and y low.
 */
package unnamed

import android.view.ViewConfiguration
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign

internal class FlingController2(
    scroller: CoroutineRunner2,
    viewConfig: ClosingCallback,
    context: AnalyticsTracker,
    scrollParameters: Canvas2
) : AbstractFling(scroller, context, scrollParameters) {
    var velocityTracker: BuildJob? = null
    val viewConfig: ClosingCallback = viewConfig
    /**
     * Filled by canFlingFrom and emptied by drainPendingEvents; a failed offer makes canFlingFrom
     * return false.
     */
    val flingSource: FlingEventQueue = LogTags.newQueue(Int.MAX_VALUE, 6, null)

    suspend fun flingWith(
        logic: CoroutineRunner2,
        event: FlingEvent,
        flingFactor: Float,
        speedLimit: Float
    ) {
        val tracker = velocitySampler
        val currentEvent = Ref.ObjectRef<FlingEvent>()
        currentEvent.element = event
        // the packed delta holds x in the high 32 bits and y in the low 32 bits
        (tracker.xTracker as AxisVelocityTracker).addPosition(event.timeMillis, Float.fromBits((event.delta shr 32).toInt()))
        (tracker.yTracker as AxisVelocityTracker).addPosition(event.timeMillis, Float.fromBits(event.delta.toInt()))
        // Events queued before this fling are fed to the trackers and merged into currentEvent, so
        // the drag covers their movement too.
        val pending = drainPendingEvents(flingSource)
        if (pending != null) {
            (tracker.xTracker as AxisVelocityTracker).addPosition(pending.timeMillis, Float.fromBits((pending.delta shr 32).toInt()))
            (tracker.yTracker as AxisVelocityTracker).addPosition(pending.timeMillis, Float.fromBits(pending.delta.toInt()))
            currentEvent.element = currentEvent.element.merge(pending)
        }
        // This cell is handed to the animation block, so the value read after drag is whatever
        // that block left in it.
        val remaining = FloatCell()
        remaining.value = logic.reverseOutput(logic.toSingleAxis(currentEvent.element.delta))
        // A negligible delta along the scroll axis ends the fling with no animation and no
        // velocity report.
        if (FloatChecks.isNearZero(remaining.value)) {
            return
        }
        val animationState = Ref.ObjectRef<Any?>()
        animationState.element = AnimationStates.newState(30, 0.0f, 0.0f)
        drag(FlingAnimationBlock(remaining, animationState, currentEvent, flingFactor, this, speedLimit, logic, null))

        // Read only after drag returns, so positions added to the trackers while it ran are
        // counted.
        var velocity = Velocities.of(
            (tracker.xTracker as AxisVelocityTracker).velocity(Float.MAX_VALUE),
            (tracker.yTracker as AxisVelocityTracker).velocity(Float.MAX_VALUE)
        )
        if (velocity == 0L) {
            // no tracked velocity: derive one from the delta that is still left
            val limited = min(abs(remaining.value) / 100.0f, speedLimit)
            // Example: remaining 500 and speedLimit 10 give min(5, 10) = 5, then 5 * 1000 = 5000,
            // signed by logic.reverse(sign(remaining)); larger deltas cap at speedLimit * 1000.
            val axisVelocity = logic.reverse(sign(remaining.value)) * limited * 1000.0f
            velocity = if (axisVelocity == 0.0f) {
                0L
            } else if (logic.orientation == ScrollOrientation.Horizontal) {
                Velocities.of(axisVelocity, 0.0f)
            } else {
                Velocities.of(0.0f, axisVelocity)
            }
        }
        onFlingVelocity(VelocityValue(velocity))
    }

    /**
     * Returns false for a negative timeout, an expired wait, or a next delta near zero along the
     * axis; otherwise the fling state restarts from the new event.
     */
    suspend fun awaitNextEvent(
        event: Ref.ObjectRef<FlingEvent>,
        remaining: FloatCell,
        logic: CoroutineRunner2,
        animationState: Ref.ObjectRef<Any?>,
        timeoutMillis: Long
    ): Boolean {
        if (timeoutMillis < 0L) {
            return false
        }
        val next = Timeouts.orNull(timeoutMillis, ReceiveEventBlock(this, null, 24)) as FlingEvent?
        if (next == null) {
            return false
        }
        // The immediate flag is carried over from the current event, not taken from the new one.
        val immediate = event.element.immediate
        val delta = next.delta
        val time = next.timeMillis
        event.element = FlingEvent(delta, time, immediate)
        remaining.value = logic.scaleDelta(logic.toSingleAxis(delta))
        animationState.element = AnimationStates.newState(30, 0.0f, 0.0f)
        val tracker = velocitySampler
        (tracker.xTracker as AxisVelocityTracker).addPosition(next.timeMillis, Float.fromBits((next.delta shr 32).toInt()))
        (tracker.yTracker as AxisVelocityTracker).addPosition(next.timeMillis, Float.fromBits(next.delta.toInt()))
        return !FloatChecks.isNearZero(remaining.value)
    }

    /**
     * The delta is reversed and expanded to an offset before scrollBy, and scrollBy's result is
     * brought back to one axis and through reverseOutput.
     */
    override fun dispatchScroll(scope: TimeConverter2, delta: Float): Float {
        return scrollLogic.reverseOutput(
            scrollLogic.toSingleAxis(scope.scrollBy(scrollLogic.toOffset(scrollLogic.reverse(delta))))
        )
    }

    override fun canFlingFrom(event: MotionEventSnapshot, timeMillis: Long): Boolean {
        val configuration = viewConfig.value as ViewConfiguration
        // The factors are negated, so a positive raw delta becomes a negative scroll velocity.
        val scaledVerticalScrollFactor = -configuration.scaledVerticalScrollFactor
        val scaledHorizontalScrollFactor = -configuration.scaledHorizontalScrollFactor

        val longPacked = event.changes.fold(OffsetFormat(0L)) { acc, change ->
            OffsetFormat(OffsetFormat.sum(acc.packed, change.scrollDelta))
        }.packed
        val velocityX = Float.fromBits((longPacked shr 32).toInt()) * scaledHorizontalScrollFactor
        val velocityY = Float.fromBits(longPacked.toInt()) * scaledVerticalScrollFactor

        // Masking y keeps its sign-extended high bits from overwriting the x half.
        val velocityPacked = (velocityX.toRawBits().toLong() shl 32) or (velocityY.toRawBits().toLong() and 0xffffffffL)

        val totalOffset = scrollLogic.scaleDelta(scrollLogic.toSingleAxis(velocityPacked))

        // A zero offset never queues; positive needs canScrollForward, negative needs
        // canScrollBackward.
        val isClockwise = if (totalOffset != 0f) {
            if (totalOffset > 0f) {
                scrollLogic.state.canScrollForward()
            } else {
                scrollLogic.state.canScrollBackward()
            }
        } else false

        if (isClockwise) {
            val flingEvent = FlingEvent(velocityPacked, event.changes.first().uptimeMillis, false)
            return flingSource.offer(flingEvent) !is QueueFailure
        }
        return consumeByDefault
    }

    companion object {
        // takes every queued event without waiting and merges them into one
        @JvmStatic
        fun drainPendingEvents(queue: FlingEventQueue): FlingEvent? {
            // Returns null on an empty queue; otherwise earlier events absorb later ones through
            // merge, in poll order.
            var merged: FlingEvent? = null
            val pending = iterator {
                while (true) {
                    yield(queue.poll() ?: break)
                }
            }
            while (pending.hasNext()) {
                var next = pending.next()
                if (merged != null) {
                    next = merged.merge(next)
                }
                merged = next
            }
            return merged
        }
    }
}
