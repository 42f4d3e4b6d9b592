/*
 * When run is called, builds a block from the target and coroutine context, then passes it with
 * delayMillis to BitmapUtils.runWithTimeout.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class DelayedSuspendAction(
    private val delayMillis: Long,
    private val target: ActionTarget,
    private val coroutineContext: CoroutineContext
) {
    suspend fun run(): Any? {
        val block = com.appodeal.ads.adapters.level_play.rewarded_video.a(target, coroutineContext, null, 15)
        // Returns whatever runWithTimeout yields, which may be null.
        return BitmapUtils.runWithTimeout(delayMillis, block)
    }
}
