package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.detection.AiBeautyDetectedData

internal fun AiBeautyToolsViewModel.applyInitialDetection(detectedData: AiBeautyDetectedData) {
    zoomManager.zoomToFace(
        detectedData.faceContoursData,
        getSession().originalImageData.image.size
    )
    surfaceManager.initAiBeautyTools(
        originalBitmap = getSession().originalImageData.image,
        toolsData = initialItems.mapNotNull {
            it.value.renderConfig
        }.toSet(),
        detectedData = detectedData
    )
}
