/*
 * Cancels the pending image-processing job and deletes the active tool's server-side file, under
 * NonCancellable so the cleanup finishes even when the caller is cancelled.
 */
package com.telvivo.m2.model.category

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

private suspend fun AiBeautyToolsViewModel.releaseAiBeautyApplier() {
    withContext(NonCancellable) {
        if (processImageJob?.isActive == true || processImageJob?.isCancelled == false) {
            processImageJob?.cancel()
        }
        processImageJob = null
        // The field is cleared before the delete call, so a repeated release finds null and skips
        // the delete.
        val serverData = fullServerModelData
        fullServerModelData = null
        serverData?.let { data ->
            remoteToolsRepository.aiBeautyNewDeleteFile(data.imageData, activeToolId)
        }
    }
}
