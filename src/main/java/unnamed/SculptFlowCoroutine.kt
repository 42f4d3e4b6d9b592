/*
 * A suspend lambda with two modes chosen by kind. Kind 0 animates a holder's value to a target
 * using a motion spec. Kind 1 loops while the scope is active, awaiting one frame per step with a
 * scale read from the context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class SculptFlowCoroutine private constructor(
    private val kind: Int,
    private var amount: Float,
    private val owner: Any?,
    private var source: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 1, the frame loop.
     */
    constructor(loopState: FrameLoopState) : this(1, 0f, loopState, null)

    /**
     * Kind 0, animation to target.
     */
    constructor(holder: AnimationHolder, target: Float, spec: MotionSpec) : this(0, target, spec, holder)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val d = (source as AnimationHolder).value as AnimatedValue
            val f = amount
            d.animateTo(f, owner as MotionSpec)
            return
        }
        // The scale is read once, before looping.
        val s = motionScale(scope.coroutineContext)
        // The loop ends only when the scope stops being active, e.g. on cancellation.
        while (scope.isActive) {
            val loopState = owner as FrameLoopState
            val step = FrameStep(loopState, s)
            FrameClocks.of(coroutineContext).awaitFrame(step)
        }
    }
}
