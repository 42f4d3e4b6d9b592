/*
 * Zooms the view onto the detected face contours, then initializes the beauty surface with the
 * original image as the filled mask and the initial items' render configs.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectedData

internal fun AiBeautyToolsViewModel.applyInitialDetection(detectedData: AiBeautyDetectedData) {
    zoomManager.zoomToFace(
        detectedData.faceContoursData,
        getSession().originalImageData.image.size
    )
    surfaceManager.initAiBeautyTools(
        filledMask = getSession().originalImageData.image,
        renderConfigs = initialItems.mapNotNull {
            // Items without a render config are dropped, and toSet merges equal configs.
            it.value.renderConfig
        }.toSet(),
        aiData = detectedData
    )
}
