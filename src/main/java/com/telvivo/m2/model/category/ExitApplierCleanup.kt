package com.telvivo.m2.model.category

/** Cleanup performed when the applier is exited: cancel the progress job and pending tasks, then clear the repository. */
class ExitApplierCleanup(private val model: AiRemoveToolsViewModel) {
    suspend operator fun invoke() = with(model) {
        val repository = remoteToolsRepository
        val job = progressJob
        // Progress job stops first. Tasks for the current image are cancelled before the
        // repository is cleared.
        if (job != null && (job.isActive || !job.isCancelled)) job.cancel()
        progressJob = null
        repository.cancelAllTasks(currentImageData)
        repository.clear()
    }
}
