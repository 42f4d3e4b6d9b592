/*
 * Wraps a timeline and delays it by offset nanoseconds. Before the offset, values and velocities
 * stay at their initial inputs; from the offset on, the delegate is queried with time minus
 * offset, and the total duration grows by offset.
 */
package unnamed

class OffsetTimeline(timeline: Timeline, val offset: Long) : Timeline {
    val delegate = timeline

    override fun isInfinite(): Boolean {
        return this.delegate.isInfinite()
    }

    override fun durationNanos(startTime: VectorValue, endTime: VectorValue, currentPositionMs: VectorValue): Long {
        return this.delegate.durationNanos(startTime, endTime, currentPositionMs) + this.offset
    }

    override fun equals(obj: Any?): Boolean {
        if (obj !is OffsetTimeline) {
            return false
        }
        val anon = obj
        return anon.offset == this.offset && anon.delegate == this.delegate
    }

    override fun hashCode(): Int {
        // Built from the same offset and delegate that equals compares, so equal timelines hash
        // alike.
        return this.offset.hashCode() + (this.delegate.hashCode() * 31)
    }

    override fun velocityAt(timeNanos: Long, initialValue: VectorValue, targetValue: VectorValue, initialVelocity: VectorValue): VectorValue {
        // With offset 100, time 50 returns initialVelocity unchanged, and time 250 asks the
        // delegate for time 150.
        if (timeNanos < this.offset) {
            return initialVelocity
        }
        return this.delegate.velocityAt(timeNanos - this.offset, initialValue, targetValue, initialVelocity)
    }

    override fun valueAt(timeNanos: Long, initialValue: VectorValue, targetValue: VectorValue, initialVelocity: VectorValue): VectorValue {
        if (timeNanos < this.offset) {
            return initialValue
        }
        return this.delegate.valueAt(timeNanos - this.offset, initialValue, targetValue, initialVelocity)
    }
}
