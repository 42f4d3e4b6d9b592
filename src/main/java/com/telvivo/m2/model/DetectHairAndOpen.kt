/*
 * Resets any zoom, then looks up a hair item in the original image: if one is found, its buffer is
 * stored and the hairstyle category opens; otherwise the UI state resets and no category stays
 * selected.
 */
package com.telvivo.m2.model

import com.telvivo.m2.detection.entities.DetectedItem
import com.telvivo.m2.core_common.model.EditorCategoryTypes

suspend fun EditorViewModel.detectHairAndOpen() {
    surfaceHolder.surfaceZoomManager?.resetZoom()
    val result =
        detectionManager.getDetectedItem(
            sourceImageHolder.originalImageData,
            DetectedItem.HairItem::class,
            0
        ) as DetectedItem.HairItem?
    if (result != null) {
        hairDataHolder.detectedData = result.buffer
        setOpenCategoryState(EditorCategoryTypes.HAIRSTYLE)
    } else {
        resetUiState()
        lastSelectedCategory = null
    }
}
