/*
 * Runs one of three callbacks on a single argument, chosen by an integer mode. Mode 0 places a
 * PlaceableNode using packed sizes. Mode 1 deletes the screenshots of replay frames older than a
 * cutoff and records the first kept frame's screen. Other modes drop older replay segments and
 * delete their videos. Results beyond the returned Boolean reach the caller through the Ref object
 * passed as state.
 */
package unnamed

import io.sentry.SentryLevel
import io.sentry.android.replay.ReplayCache
import io.sentry.android.replay.ReplayFrame
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.capture.CaptureStrategy
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ReplayCleanupAction : LambdaBase, (Any?) -> Any {

    val mode: Int
    /**
     * In mode 0 this is a packed Long read as two 32-bit halves, with the high half first; in
     * other modes it is the cutoff compared with each item's timestamp.
     */
    val threshold: Long
    val owner: Any?
    val state: Any?

    constructor(mode: Int, threshold: Long, state: Serializable, owner: Any?) : super(1) {
        this.mode = mode
        this.threshold = threshold
        this.owner = owner
        this.state = state
    }

    /**
     * Fixes mode 0, so the ResultPair is the placeable and threshold the packed value its size is
     * subtracted from.
     */
    constructor(owner: TimestampMapper, state: ResultPair, threshold: Long) : super(1) {
        this.mode = 0
        this.owner = owner
        this.state = state
        this.threshold = threshold
    }

    // Mode 0 places the content, mode 1 prunes frames older than the threshold,
    // other modes prune replay segments older than the threshold.
    override fun invoke(arg: Any?): Any {
        return when (mode) {
            0 -> {
                val tlc = arg as PlaceableNode
                val placeable = state as ResultPair
                // Packs width into the high 32 bits and height into the low 32 bits; width 100 and
                // height 50 give (100 shl 32) or 50.
                val size = (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xFFFFFFFFL)
                PlaceableNode.placeAtOffset(
                    tlc, placeable,
                    (Math.round((1.0f + -1.0f) * (((threshold shr 32).toInt() - (size shr 32).toInt()) / 2.0f)).toLong() shl 32)
                        or (Math.round((1.0f + -1.0f) * (((threshold and 0xFFFFFFFFL).toInt() - (size and 0xFFFFFFFFL).toInt()) / 2.0f)).toLong() and 0xFFFFFFFFL)
                )
                Unit
            }
            1 -> {
                val frame = arg as ReplayFrame
                // Only strictly older frames are deleted; a frame exactly at the threshold is
                // kept.
                if (frame.timestamp < threshold) {
                    (owner as ReplayCache).deleteFile(frame.screenshot)
                    true
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val screenRef = state as Ref.ObjectRef<Any?>
                    // Only the first kept frame sets the screen, and later ones leave it
                    // unchanged.
                    if (screenRef.element == null) {
                        screenRef.element = frame.screen
                    }
                    false
                }
            }
            else -> {
                val segment = arg as CaptureStrategy.ReplaySegment.Created
                val strategy = owner as BufferCaptureStrategy
                val replay = segment.replay
                // Each older segment lowers the segment counter once and sets the shared flag,
                // even without a video file or when deletion fails, because failures are only
                // logged.
                if (replay.timestamp.time < threshold) {
                    strategy.currentSegment = strategy.currentSegment - 1
                    val videoFile = replay.videoFile
                    val options = strategy.options
                    if (videoFile != null) {
                        try {
                            if (!videoFile.delete()) {
                                options.logger.log(
                                    SentryLevel.ERROR, "Failed to delete replay segment: %s",
                                    videoFile.absolutePath
                                )
                            }
                        } catch (e: Throwable) {
                            options.logger.log(
                                SentryLevel.ERROR, e, "Failed to delete replay segment: %s",
                                videoFile.absolutePath
                            )
                        }
                    }
                    (state as Ref.BooleanRef).element = true
                    true
                } else {
                    false
                }
            }
        }
    }
}
