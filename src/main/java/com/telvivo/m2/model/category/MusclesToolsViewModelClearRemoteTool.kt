/*
 * Cancels a pending remote tool job along with its tasks, then forgets the job and clears the
 * repository.
 */
package com.telvivo.m2.model.category

suspend fun MusclesToolsViewModel.clearRemoteTool() {
    val repo = remoteToolsRepository
    if (remoteToolJob?.isActive == true || remoteToolJob?.isCancelled == false) {
        processedImageData?.let { repo.cancelAllTasks(it.orig) }
        remoteToolJob?.cancel()
    }
    remoteToolJob = null
    repo.clear()
}
