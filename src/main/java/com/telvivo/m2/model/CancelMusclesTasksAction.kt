/*
 * Cancels the remote repository's tasks that are tied to the original source image data.
 */
package com.telvivo.m2.model

class CancelMusclesTasksAction(private val model: BodyToolsViewModel) {

    suspend operator fun invoke() {
        model.remoteToolsRepository.cancelAllTasks(
            imageData = model.sourceImageHolder.originalImageData,
        )
    }
}
