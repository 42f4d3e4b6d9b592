/*
 * Runs one remote edit for a tool in two network stages: it submits a task, then fetches that
 * task's result by its id. Each stage goes through withConnectionAvailableTimeout, and
 * finishRequest runs after either outcome.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.TaskData

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun HairstyleToolsViewModel.runRequest(
    toolId: EditorToolTypes,
    originalData: ImageData,
    maskData: ImageData
): RemoteResult<*> = try {
        // Tools in hairEditToolsTypes go to the hair-edit endpoint, which receives originalData
        // twice. Any other tool goes to the inpaint RVO endpoint.
        val remoteResult =
            if (hairEditToolsTypes.contains(toolId))
                remoteToolsRepository.hairEditProcessImage(getApplication(), originalData, maskData, originalData, toolId)
            else
                remoteToolsRepository.requestInpaintRVO(
                    getApplication(),
                    originalData,
                    maskData,
                    toolId
                )
        val taskFlow = withConnectionAvailableTimeout(remoteResult)
        // If the submit does not succeed, the fetch stage is skipped and the submit result is
        // returned unchanged.
        if (taskFlow is RemoteResult.Success) {
            val data =
                if (hairEditToolsTypes.contains(toolId))
                    remoteToolsRepository.getHairEditResult((taskFlow.data as TaskData).taskId)
                else
                    remoteToolsRepository.getInpaintRVOResult((taskFlow.data as TaskData).taskId)
            val resultFlow = withConnectionAvailableTimeout(data)
            if (resultFlow is RemoteResult.Success) {
                // Only a successful fetch is applied. The cast assumes that its payload is a
                // Bitmap.
                @Suppress("UNCHECKED_CAST")
                applySuccessRemoteResult(toolId, resultFlow as RemoteResult.Success<Bitmap>)
            }
            resultFlow
        } else {
            taskFlow
        }

    } finally {
        // NonCancellable lets finishRequest complete even when the calling coroutine was
        // cancelled, so the cleanup is never skipped.
        withContext(NonCancellable) {
            finishRequest(toolId, originalData, maskData)
        }
    }
