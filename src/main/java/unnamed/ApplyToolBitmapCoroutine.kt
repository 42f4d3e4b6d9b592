/*
 * Runs a three-step remote pipeline for one editor tool: upload the image, query the task status
 * by its id, then fetch the result bitmap. Each step goes through viewModel.execute. A TaskFailure
 * at any step is returned at once, and any other non-success result is logged and the function
 * returns null. On success the bitmap is post-processed, cached in previewBitmaps under the tool
 * type and followed by a launched task. The processing flag is then cleared, an edit request
 * carrying the origin and new bitmaps is posted, and the remote result is released.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.TaskData
import com.telvivo.m2.network.model.TaskResult
import kotlinx.coroutines.CoroutineScope

suspend fun applyToolBitmap(
    scope: CoroutineScope,
    viewModel: AiBeautyToolsViewModel,
    shaderSourceWarp: ToolInput,
    shaderSource: ImageOptions,
    type: EditorToolTypes,
    originBitmap: Bitmap,
    index: Int
): TaskOutcome<*>? {
    // 上传图片
    val uploadTask = viewModel.resources.createUploadCall(
        viewModel.application,
        shaderSourceWarp.image,
        shaderSource,
        EditorToolTypes2.JPEG
    )

    val uploadResult = viewModel.execute(uploadTask)

    if (uploadResult is TaskSuccess) {
        val taskData = uploadResult.data as TaskData

        // The upload's task id keys both the status call and the result call below.
        val id = taskData.taskId
        val statusResult = viewModel.execute(
            viewModel.resources.createStatusCall(id)
        )

        if (statusResult is TaskSuccess) {
            val taskData = statusResult.data as TaskResult
            val result = taskData.result
            val previewResult = viewModel.execute(
                viewModel.resources.createResultCall(id, result)
            )

            if (previewResult is TaskSuccess) {
                // The settings are read from the view model's state at this moment, not from when
                // the upload started.
                val bitmap = shaderSourceWarp.postProcessor.process(viewModel.currentState().source.settings, previewResult.data as Bitmap)
                viewModel.previewBitmaps[type] = bitmap

                CoroutineLauncher.launch(scope, null, null, AiBeautyToolsTask(viewModel, null, 1), 3)

                val processing = viewModel.processing
                // Retries compareAndSet until it succeeds, so the flag ends false whatever another
                // thread wrote in between.
                do {
                    val current = processing.value
                } while (!processing.compareAndSet(current, false))

                viewModel.eventSink.post(
                    EditRequest(type, originBitmap, bitmap),
                    index
                )
                // Release happens only on this success path, after the edit request has been
                // posted.
                viewModel.resources.release(result)

                return previewResult
            } else if (previewResult is TaskFailure) {
                return previewResult
            } else {
                Logger5.unexpectedResult()
            }
        } else if (statusResult is TaskFailure) {
            return statusResult
        } else {
            Logger5.unexpectedResult()
        }
    } else if (uploadResult is TaskFailure) {
        return uploadResult
    } else {
        Logger5.unexpectedResult()
    }

    return null
}
