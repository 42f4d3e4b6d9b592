/*
 * Asks the remote repository to cancel all tasks for the model's current image.
 */
package com.telvivo.m2.model.category

class CancelAllTasksAction(
    private val model: UncropToolsViewModel,
) {

    suspend operator fun invoke() {
        with(model) {
            remoteToolsRepository.cancelAllTasks(imageData)
        }
    }
}
