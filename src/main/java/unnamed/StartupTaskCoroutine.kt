/*
 * Runs, in list order, the detections an editor category needs before it opens, all inside one
 * trace section. Each requested type asks detectionCacheRepository for a result on eventChannel's
 * current image input and passes the data to eventChannel. Face detection also writes a count into
 * detectionRuntime and logs it. workingBitmap is reset to idle first unless it is already ready.
 */
package unnamed

import android.util.Log
import com.telvivo.m2.FaceApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

suspend fun EditorViewModel.openCategory(
    scope: CoroutineScope,
    type: EditorCategory,
    requiredDetection: List<DetectionType>,
    detectionRuntime: DetectionState
) {
    // The matching endSection sits in the finally block, so the section is closed even if a
    // detection throws or the coroutine is cancelled.
    androidx.tracing.Trace.beginSection("EditorViewModel.openCategory.detection:${type.name}")
    try {
        // Keep the current state if it is ready, otherwise reset it to idle
        workingBitmap.update { current -> if (current is ViewStateReady) current else ViewStateIdle }


        // A type listed twice is detected twice; types with no branch below are skipped.
        for (d in requiredDetection) {
            when (d) {
                DetectionType.SEGMENT_HUMANS -> {
                    val r = detectionCacheRepository.detect(eventChannel.imageInput(), BackgroundDetectionResult::class, 0)
                    // The cast is nullable, so a missing result passes null and clears the
                    // background data.
                    eventChannel.setBackgroundData((r.second as BackgroundDetectionResult?)?.data)
                }
                DetectionType.SEGMENT_FACES -> {
                    val r = detectionCacheRepository.detect(eventChannel.imageInput(), AllHumansDetectionResult::class, 0)
                    eventChannel.setAllHumansData((r.second as AllHumansDetectionResult?)?.data)
                }
                DetectionType.DETECT_FACES -> {
                    val r = detectionCacheRepository.detect(eventChannel.imageInput(), FaceDetectionResult::class, 0)
                    val faces = (r.second as FaceDetectionResult?)?.data?.faces ?: emptyList()
                    val personsWithFace = if (faces.isEmpty()) null else countPersonsWithFace()
                    // With three faces, a person count of 2 gives 2, and a null person count falls
                    // back to 3. With no faces the count is 0, and countPersonsWithFace is never
                    // called.
                    detectionRuntime.count = if (faces.isEmpty()) 0 else personsWithFace ?: faces.size
                    LogTag.tag(LogTags.tagOf(scope))
                    val scores = faces.map { "%.2f".format(it.score) }
                    LogTag.d(
                        "Faces detected: scores=%s, persons with a face=%s -> %d",
                        scores,
                        personsWithFace,
                        detectionRuntime.count
                    )
                }
                else -> Unit

            }
        }
    } finally {
        androidx.tracing.Trace.endSection()
    }
}
