package unnamed

import kotlin.jvm.internal.Ref

class TimelineSeekAction(
    val resultRef: Ref.ObjectRef<AnimationFrameScope?>,
    val owner: Any,
    val session: EditSession,
    val renderer: FrameRenderer,
    val track: TimelineTrack,
    val scale: Float,
    val onComplete: (Any) -> Unit
) : (Long) -> Unit {

    override fun invoke(elapsedMs: Long) {
        val start = session.converter()
        val target = session.currentValue()
        val onCancel = TrackCallback(1, track)
        // Both the start time and the last frame time begin at the current frame time.
        val anim = AnimationFrameScope(owner, start, renderer, elapsedMs, target, elapsedMs, onCancel)
        CoroutineContextUtils.launchAnimation(anim, elapsedMs, scale, session, track, onComplete)
        // The new scope is published through resultRef so the caller can reach the running
        // animation, for example to cancel it.
        resultRef.element = anim
    }
}
