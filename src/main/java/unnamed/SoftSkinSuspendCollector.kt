/*
 * Moves a scroll toward target.b and sends each delta to the animator through p1. Each loop pass
 * reads the current position from startState. If the state is instant or the gap is under
 * threshold, it scrolls the whole gap. Otherwise it moves one threshold step and starts an
 * animation toward the target. The loop repeats only while wasCalled is set, which comes from
 * tryFlingDelay's result and is also handed to SettleCallback.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SoftSkinSuspendCollector(
    val target: fld,
    val startState: Ref.ObjectRef<j40>,
    val currentState: Ref.ObjectRef<FlingState>,
    val threshold: Float,
    val animator: FlingController2,
    val step: Float,
    val config: FlingConfig
) {
    suspend fun collect(p1 : TimeConverter2)
    {
        // Starts true so that the first pass runs.
        val wasCalled = Ref.BooleanRef()
        wasCalled.element = true

        while (true) {
            if (wasCalled.element) {

                wasCalled.element = false
                // Gap to the target, e.g. target.b 300 and position 100 give 200.
                val dist = target.b - ((startState.element.c as pdf).value as Number).toFloat()
                if (currentState.element.isInstant || Math.abs(dist) < threshold) {
                    animator.toScrollDelta(p1, dist)
                    wasCalled.element = animator.tryFlingDelay(
                        currentState,
                        target,
                        config,
                        startState,
                        50L
                    )
                } else {
                    // Moves by at most one threshold-sized step and animates towards the target
                    val nextDelta = Math.signum(dist) * threshold
                    animator.toScrollDelta(p1, nextDelta)
                    startState.element = ubj.o(
                        startState.element,
                        ((startState.element.c as pdf).value as Number).toFloat() + nextDelta,
                        0.0f, 30
                    )
                    // The duration grows with the remaining gap divided by step and is capped at
                    // 100; e.g. if vla.b of 500/2 gives 250, delay becomes 100.
                    val delay0: Int =
                        vla.b(Math.abs(target.b - ((startState.element.c as pdf).value as Number).toFloat()) / step)
                    val delay = if (delay0 > 100) 100 else delay0
                    val animation = startState.element
                    val endValue = target.b
                    val onSettled = SettleCallback(animator, currentState, target, config, wasCalled)
                    val lastValue = fld()
                    lastValue.b = ((animation.c as pdf).value as Number).toFloat()
                    f2g.e(
                        animation,
                        endValue,
                        ryi.S(delay, 0, mt5.b, 2),
                        true,
                        FrameCallback(lastValue, animator, p1, onSettled, 5)
                    )
                    // tryFlingDelay runs only if the animation left wasCalled false, and it waits
                    // the rest of 50 after delay.
                    if (!wasCalled.element) {
                        wasCalled.element = animator.tryFlingDelay(
                            currentState,
                            target,
                            config,
                            startState,
                            50L - delay
                        )
                    }
                }
            }
            else
            {
                break
            }
        }
    }
}
