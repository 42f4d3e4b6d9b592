package com.telvivo.m2.model.category

class DeleteImageAction(
    private val model: UncropToolsViewModel,
) {

    suspend operator fun invoke() {
        with(model) {
            // Deletes the active tool's image with useTTL off, then clears the repository.
            remoteToolsRepository.deleteImage(
                imageData = imageData,
                toolId = activeToolId,
                useTTL = false
            )
            remoteToolsRepository.clear()
        }
    }
}
