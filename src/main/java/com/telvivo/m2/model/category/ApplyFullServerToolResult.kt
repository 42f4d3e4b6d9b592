/*
 * Chains three remote calls, each stopping at the first RemoteResult.Error and returning it. The
 * calls are a new request for the cropped face's image data as JPEG, a task-result lookup by task
 * id, and a file fetch by task id and URL. On success the fetched image is merged back into the
 * session's original image. It is then stored in aiResultMap under the tool type and activated
 * against preparedImage at the given opacity.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.OutFormatType
import com.telvivo.m2.network.model.AiBeautyPresetType
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.opengl.view.manager.AiBeautyActiveTool

import kotlinx.coroutines.flow.update

/**
 * Runs a full-server AI beauty tool on the cropped face, merges the returned image into the
 * original and activates it. Returns the first error or the downloaded file's result.
 */
suspend fun AiBeautyToolsViewModel.applyFullServerToolResult(
    croppedFace: AiBeautyToolsViewModel.SimpleCroppedFaceDataWrapper,
    presetType: AiBeautyPresetType,
    type: EditorToolTypes,
    preparedImage: Bitmap,
    opacity: Int,
): RemoteResult<*> {
    val newRequestResult = remoteToolsRepository
        .aiBeautyNewRequestFaceBeautifier(
            getApplication(),
            croppedFace.imageData,
            presetType,
            OutFormatType.JPEG,
        )
        .withConnectionAvailableTimeout()
    // Both later calls are keyed on this task id, and an error here ends the function with that
    // same result.
    val taskId = when (newRequestResult) {
        is RemoteResult.Success -> newRequestResult.data.taskId
        is RemoteResult.Error -> return newRequestResult
    }
    val taskResult = remoteToolsRepository.aiBeautyNewGetTaskResult(taskId)
        .withConnectionAvailableTimeout()
    val fileUrl = when (taskResult) {
        is RemoteResult.Success -> taskResult.data!!.result
        is RemoteResult.Error -> return taskResult
    }
    return when (val response = remoteToolsRepository.aiBeautyNewGetFile(taskId, fileUrl).withConnectionAvailableTimeout()) {
        is RemoteResult.Success -> {
            // The merge takes the cropped face's face data, so the server image is placed back at
            // the face's spot in the full original.
            val mergedImage = croppedFace.faceData.mergeOriginalWithResult(
                originalImage = getSession().originalImageData.image,
                resultImage = response.data
            )
            aiResultMap[type] = mergedImage
            // The progress flag is cleared before activation, only on the success path.
            inProgressFlow.update { false }
            surfaceManager.activateAiBeautyTool(
                AiBeautyActiveTool(
                    toolId = type,
                    beforeAiResult = preparedImage,
                    aiResult = mergedImage
                ),
                might = opacity,
            )
            // Called only after activation, with its result ignored, so the fetch response is what
            // the caller gets.
            remoteToolsRepository.aiBeautyNewDeleteFile(fileUrl)
            response
        }
        is RemoteResult.Error -> response
    }
}
