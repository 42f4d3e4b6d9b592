/*
 * Suspends while animating a scroll to start items past the current index, using durationThreshold
 * as the spring stiffness.
 */
package unnamed

suspend fun Session.timedSuspendAction(start : Int, durationThreshold : Float) {
    animateScrollTo(
        currentIndex() + start,
        animationSpec = AnimationFactory.spring(stiffness = durationThreshold)
    )
}
