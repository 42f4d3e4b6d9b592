/*
 * Deletes the main image and then the mask image through the model's remote tools repository, both
 * under the active tool type, in the calling coroutine.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.ImageData

suspend fun deleteMaskImages(
    model: AiRemoveToolsViewModel,
    mainImageData: ImageData,
    maskImageData: ImageData,
) {
    with(model) {
        remoteToolsRepository.deleteImage(mainImageData, AiRemoveToolsViewModel.ACTIVE_TOOL_TYPE, true)
        remoteToolsRepository.deleteImage(maskImageData, AiRemoveToolsViewModel.ACTIVE_TOOL_TYPE, true)
    }
}
