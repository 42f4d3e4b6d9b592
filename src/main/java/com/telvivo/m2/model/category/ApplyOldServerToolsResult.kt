/*
 * Sends the prepared image for processing, then fetches the result by the returned task id, and
 * returns an error from either call unchanged. On success the result image is stored in
 * aiResultMap under the tool type. The progress flag is then set to false, and the tool is
 * activated with preparedImage as the before image at the given opacity.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.opengl.view.manager.AiBeautyActiveTool

import kotlinx.coroutines.flow.update

/**
 * Sends the prepared image to the old AI beauty server and activates the returned image.
 * Returns the first error or the final result.
 */
suspend fun AiBeautyToolsViewModel.applyOldServerToolsResult(
    preparedImage: Bitmap,
    type: EditorToolTypes,
    opacity: Int,
): RemoteResult<*> {
    val taskResult = remoteToolsRepository.aiBeautyProcessImage(getApplication(), preparedImage)
        .withConnectionAvailableTimeout()
    val taskData = when (taskResult) {
        is RemoteResult.Success -> taskResult.data
        is RemoteResult.Error -> return taskResult
    }
    // Only the task id from the first call's data is used here.
    return when (val response = remoteToolsRepository.aiBeautyGetResult(taskData.taskId).withConnectionAvailableTimeout()) {
        is RemoteResult.Success -> {
            val resultImage = response.data
            // Stored before activation, so the map holds the result even if activation throws.
            aiResultMap[type] = resultImage
            inProgressFlow.update { false }
            surfaceManager.activateAiBeautyTool(
                AiBeautyActiveTool(
                    toolId = type,
                    beforeAiResult = preparedImage,
                    aiResult = resultImage!!
                ),
                might = opacity
            )
            response
        }
        is RemoteResult.Error -> response
    }
}
