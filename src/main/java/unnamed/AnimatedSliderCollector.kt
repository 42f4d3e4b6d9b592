/*
 * Runs a fling on a slider through the animator, which reads the slider's current page as it goes.
 * Afterwards, a leftover page offset with magnitude below 0.001 is cleared at the current page. If
 * the slider's animation is still running at that point, a snap task is first launched in the
 * scope held by the slider's state.
 */
package unnamed

class AnimatedSliderCollector(
    val animator: FlingAnimator,
    val slider: Session
) : SuspendFloatAction {
    override suspend fun apply(scope: FlingCalculator, velocityX: Float): Float {
        val consumedVelocity = animator.animateFling(scope, velocityX) {
            slider.currentPage()
        }
        val currentVelocity = slider.pageOffset()
        // Snap when only a negligible offset is left
        if (currentVelocity != 0f && Math.abs(currentVelocity) < 0.001) {
            val pixels = slider.currentPage()
            if (slider.animationState.isRunning()) {
                val to = slider.state.value.scope
                CoroutineLauncher.launch(to, block = SliderSnapTask(slider, null, 2))
            }
            slider.updatePosition(0f, pixels, false)
        }
        // The animator's result is returned unchanged, whether or not a snap happened.
        return consumedVelocity
    }

}
