/*
 * Builds the begin and end values of a transition segment, or one state's value, from a
 * TimestampMapper's cached size map.
 */
package unnamed

/**
 * Mode 0 picks the animation spec for a state segment; any other mode
 * resolves the packed size stored for a state.
 */
class AnimationTargetLambda(
    private val animation: TimestampMapper,
    private val initialValue: Long,
    private val mode: Int,
) : (Any?) -> Any {

    override fun invoke(
        p1: Any?
    ): Any {
        when (mode) {
            0 -> {
                val segment = p1 as StateSegment
                // For the segment's actual state the begin value is lastValue unless it equals the
                // fixed packed constant, in which case initialValue is used; any other state is
                // looked up in sizeMap, and a missing entry gives 0.
                val begin = if (segment.getActual() == animation.cachedRange.actualState()) {
                    if (!PackedSize.equalsPacked(animation.lastValue, -9223372034707292160L)) {
                        animation.lastValue
                    } else {
                        initialValue
                    }
                } else {
                    animation.cachedRange
                        .sizeMap
                        .get(
                            segment.getActual()
                        )
                        ?.value
                        ?.packedValue
                        ?: 0L
                }

                val end = animation.cachedRange
                    .sizeMap
                    .get(
                        segment.getExpected()
                    )
                    ?.value
                    ?.packedValue
                    ?: 0L

                // If offsetCalculator holds no value, or its createSpec returns null, a spring
                // with stiffness 400 is returned.
                return animation.offsetCalculator
                    .value
                    ?.createSpec(
                        begin,
                        end
                    )
                    ?: AnimationFactory.spring(
                        stiffness = 400f,
                    )
            }
            else -> {
                // Resolves the state the same way mode 0 resolves its begin value, then wraps it
                // as a PackedSize; an unknown state gives PackedSize(0).
                val size = if (p1 == animation.cachedRange.actualState()) {
                    if (PackedSize.equalsPacked(animation.lastValue, -9223372034707292160L)) {
                        initialValue
                    } else {
                        animation.lastValue
                    }
                } else {
                    animation.cachedRange
                        .sizeMap
                        .get(p1)
                        ?.value
                        ?.packedValue
                        ?: 0L
                }
                return PackedSize(size)
            }
        }
    }

}
