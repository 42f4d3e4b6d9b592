/*
 * Deletes the orig and mask images held in the model's processedImageData from the remote
 * repository for the tool id, then clears the field; with no data it only clears it.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorToolTypes

internal class MusclesToolsProcessedImageCleanup(
    private val model: MusclesToolsViewModel,
    private val toolId: EditorToolTypes
) {
    suspend operator fun invoke() {
        val data = model.processedImageData

        if (data == null) {
            model.processedImageData = null
            return
        }

        val repository = model.remoteToolsRepository

        repository.deleteImage(data.orig, toolId, false)
        repository.deleteImage(data.mask, toolId, false)

        // Cleared only after both deletes return, so if one throws, the field keeps its data.
        model.processedImageData = null
    }
}
