/*
 * Runs one AI beauty pass: it reuses or creates the view model's shared youth processor, gives it
 * the face and image bitmaps, and waits for the first matching result. A successful result's float
 * buffer becomes a bitmap, which the cropped-face mask composes onto the background. That bitmap
 * is stored as the tool's preview and sent as a preview update event. Every exit path clears the
 * view model's isProcessing flag, and the finally block sets the processor back to idle so the
 * next call can reuse it.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import java.nio.Buffer
import java.util.concurrent.CancellationException

class AiBeautyProcessCoroutine(
    val viewModel: AiBeautyToolsViewModel,
    val faceBitmap: Bitmap,
    val image: Bitmap,
    val mask: FFHQCroppedFaceData,
    val background: Bitmap,
    val toolType: EditorToolTypes,
    val original: Bitmap,
    val mode: Int,
) {
    suspend fun process() {
        val processingFlow = viewModel.isProcessing
        val p: AiBeautyYouthProcessor
        try {
            // The processor is cached on the view model so that later calls reuse it. If creating
            // it fails, the error is logged, the busy flag is cleared and the call returns without
            // throwing.
            p = viewModel.youthProcessor ?: AiBeautyYouthProcessor(viewModel.sessionSource).also {
                viewModel.youthProcessor = it
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the generic Exception
            // handler below.
            throw e
        } catch (e: Exception) {
            AppLog.instance.error(e, "Failed to create AiBeauty youth processor")
            do {
                val current = processingFlow.value
            } while (!processingFlow.compareAndSet(current, false))
            return
        }
        try {
            p.process(faceBitmap, image)

            val result = FlowUtils.first(p.results, ResultFilter(2, 0, null))
            if (result is ProcessingSuccess) {
                (result.buffer as Buffer).rewind()
                SharedUtils.createBitmapFromFloats(
                    result.buffer.array(),
                )?.let { tmp ->
                    val composed = mask.transformWithBackground(background, tmp)
                    // The temporary bitmap is recycled as soon as the composed one exists, so only
                    // the composed bitmap is stored.
                    tmp.recycle()
                    viewModel.previewBitmaps[toolType] = composed
                    // The busy flag is cleared before the event is sent, so whoever receives the
                    // preview update already sees processing as finished.
                    do {
                        val current = processingFlow.value
                    } while (!processingFlow.compareAndSet(current, false))
                    viewModel.eventSink.send(
                        PreviewUpdate(
                            toolType,
                            original,
                            composed
                        ), mode
                    )
                }
            } else {
                // A result that is not a success only clears the busy flag; no preview is stored.
                do {
                    val current = processingFlow.value
                } while (!processingFlow.compareAndSet(current, false))
            }
        } finally {
            // Put the processor back into its idle state.
            val processorState = p.state
            // Compare-and-set loop that retries until the idle state is written, even if another
            // writer changes the value in between.
            do {
                val current = processorState.value
            } while (!processorState.compareAndSet(current, ProcessingIdle.INSTANCE))
            do {
                val current = processingFlow.value
            } while (!processingFlow.compareAndSet(current, false))
        }
    }
}
