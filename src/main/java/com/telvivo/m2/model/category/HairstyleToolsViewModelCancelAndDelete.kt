/*
 * Stops remote work on an image and removes its files, in that order: it cancels every repository
 * task for the original data, then has deleteImages remove the mask and the original.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData

internal class HairstyleToolsViewModelCancelAndDelete(private val toolId: EditorToolTypes, private val originalData: ImageData, private val maskData: ImageData, private val model: HairstyleToolsViewModel) {

    suspend operator fun invoke() {
        model.remoteToolsRepository.cancelAllTasks(originalData)
        // originalData fills two of the image parameters here.
        model.deleteImages(
            toolId,
            maskData,
            originalData,
            originalData
        )
    }

}
