package com.telvivo.m2.model.category

class DeleteImageAction(
    private val model: UncropToolsViewModel,
) {

    suspend operator fun invoke() {
        with(model) {
            // Deletes the active tool's image (not a preview), then clears the repository.
            remoteToolsRepository.deleteImage(
                imageData = imageData,
                editorToolType = activeToolId,
                isPreview = false
            )
            remoteToolsRepository.clear()
        }
    }
}
