package com.telvivo.m2.model.category

/** Cancels any pending mask-apply tasks. */
class CancelMaskApplying(private val model: AiRemoveToolsViewModel) {
    suspend operator fun invoke() = with(model) {
        // Uses the model's image at call time.
        remoteToolsRepository.cancelAllTasks(currentImageData)
    }
}
