package com.telvivo.m2.model.category

suspend fun BodyToolsViewModel.exitApplier() {
    val repository = remoteToolsRepository
    // Repository tasks are cancelled per original image before the job, and only while the job is
    // unfinished.
    if ((remoteToolJob?.isActive == true) || remoteToolJob?.isCancelled == false) {
        remoteImageDataList.values.forEach { repository.cancelAllTasks(it.orig) }
        remoteToolJob?.cancel()
    }
    remoteToolJob = null
    remoteImageDataList.values.forEach {
        repository.deleteImage(it.orig, false)
        repository.deleteImage(it.mask, false)
    }
    repository.clear()
}
