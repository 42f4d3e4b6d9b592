/*
 * Looks up a view for an animation target on the store's dispatcher, then binds or releases its
 * appear-animation callback.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class AppearAnimationJob(
    private val host: AnimationHost,
    private val animator: AnimationTarget,
    private val mode: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        val store = host.store
        val view = withContext(
            store.dispatcher(),
            com.appodeal.consent.cache.c(animator, null, 3) as suspend CoroutineScope.() -> View?,
        )
        if (view == null) return
        // Mode 0 binds a new callback built from the target's state; other modes remove the one
        // cached under the view id, releasing it if present.
        if (mode == 0) {
            val state = animator.state
            val logger = Logger6("AdPhaseAnimator")
            val callback = AnimationCallback(logger, AnimationMap(state.animations), AnimationListener(state))
            host.bindViewTracker(view, callback, AnimationType.Appear, true)
        } else {
            val callback = host.cache.remove(view.id)
            callback?.release()
        }
    }
}
