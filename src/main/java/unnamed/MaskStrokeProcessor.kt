/*
 * Turns motion events into stroke points and a velocity. offerEvent queues each historical sample
 * and the current position of the first pointer into an unbounded channel, with both coordinates
 * negated. handleStroke feeds the given point and the merged backlog of queued points into
 * per-axis velocity counters. It then runs a stroke task on the merged point and reports the final
 * velocity through onStop.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Ref

class MaskStrokeProcessor(
    runnerArg: CoroutineRunner2,
    analytics: AnalyticsTracker,
    canvas: Canvas2,
) : VelocityNode(runnerArg, analytics, canvas) {

    var strokeJob: BuildJob? = null
    /**
     * With unlimited capacity, trySend fails only once the channel is closed; offerEvent fills it
     * and drainPending empties it.
     */
    val pendingPoints: Channel<BufferConfig> = Channel(Channel.UNLIMITED)

    companion object {
        // Xor with this flips the sign bit of both packed float components.
        private const val SIGN_BITS = -0x7fffffff80000000L

        suspend fun handleStroke(
            processor: MaskStrokeProcessor,
            runner: CoroutineRunner2,
            point: BufferConfig,
        ): Any? {
            val tracker = processor.velocityTracker
            val ref = Ref.ObjectRef<BufferConfig>().apply { element = point }

            val time = point.timeMillis
            // The offset packs the x float bits in its high 32 bits and the y bits in its low 32,
            // e.g. (bits(1f) shl 32) or bits(2f) reads back as x = 1f, y = 2f.
            val offset = point.offset
            (tracker.xCounter as Counter).addPoint(time, Float.fromBits((offset shr 32).toInt()))
            (tracker.yCounter as Counter).addPoint(time, Float.fromBits((offset and 4294967295L).toInt()))
            // The backlog is drained after the current point is recorded, so the counters receive
            // samples in that order; pending is null when nothing was queued.
            val pending = drainPending(processor.pendingPoints)
            if (pending != null) {
                val pendingTime = pending.timeMillis
                val pendingOffset = pending.offset
                (tracker.xCounter as Counter).addPoint(pendingTime, Float.fromBits((pendingOffset shr 32).toInt()))
                (tracker.yCounter as Counter).addPoint(pendingTime, Float.fromBits((pendingOffset and 4294967295L).toInt()))
                // The merge goes into the ref before runStroke, so the task sees the combined
                // point rather than only the argument.
                ref.element = (ref.element as BufferConfig).merge(pending)
            }
            processor.runStroke(StrokeTask(processor, runner, ref, null, 16))
            // Velocity is read only after the stroke task returns; each axis is queried with
            // Float.MAX_VALUE and the two results are packed into one value.
            val velocity = VelocityMath.pack(
                (tracker.xCounter as Counter).velocity(Float.MAX_VALUE),
                (tracker.yCounter as Counter).velocity(Float.MAX_VALUE),
            )
            processor.onStop(VelocityValue(velocity))
            return Unit
        }

        // Folds every point the drain yields from left to right, as
        // first.merge(second).merge(third); it returns null when none arrive and a lone point
        // unchanged.
        fun drainPending(channel: Channel<BufferConfig>): BufferConfig? {
            val drain = ChannelDrain(channel, 1)
            val iterator = IteratorBuilder.build(DrainBlock(drain, null))
            var result: BufferConfig? = null
            if (iterator.hasNext()) {
                var acc: BufferConfig = iterator.next() as BufferConfig
                while (iterator.hasNext()) {
                    val next = iterator.next() as BufferConfig
                    acc = acc.merge(next)
                }
                result = acc
            }
            return result
        }
    }

    fun offerEvent(event: MotionEventSnapshot): Boolean {
        var anySent = false

        val change = event.changes.firstOrNull()
        if (change != null) {
            for (sample in change.history ?: emptyList()) {
                val historical = sample as HistoricalSample
                // Negates both axes, e.g. (3f, -4f) becomes (-3f, 4f).
                val position = historical.position xor SIGN_BITS
                // Historical samples whose axis value is zero are not queued.
                if (runner.axisValue(runner.convert(position)) != 0.0f) {
                    val result = pendingPoints.trySend(BufferConfig(position, historical.uptimeMillis, false))
                    if (!result.isFailure) {
                        anySent = true
                    }
                }
            }

            val position = change.position xor SIGN_BITS
            // When eventType is 12, the current position is queued even at zero axis value and
            // carries that flag.
            val pointerEffectivelyDown = (event.eventType == 12)
            if (runner.axisValue(runner.convert(position)) != 0.0f || pointerEffectivelyDown) {
                val result = pendingPoints.trySend(BufferConfig(position, change.uptimeMillis, pointerEffectivelyDown))
                if (!result.isFailure) {
                    anySent = true
                }
            }
        }

        // True if any point was queued, or whenever forceHandled is set, whatever happened to the
        // queue.
        return anySent || forceHandled
    }
}
