package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.ImageData

/** Cancels all in-flight repository tasks when an error is surfaced. */
class ApplyMaskCancelOnFail(
    private val model: AiRemoveToolsViewModel,
    private val mainImageData: ImageData,
) {
    /**
     * Cancels tasks for the image given at construction, not the model's current image.
     */
    suspend operator fun invoke() = with(model) {
        remoteToolsRepository.cancelAllTasks(mainImageData)
    }
}
