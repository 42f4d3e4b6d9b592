/*
 * Resets the face points processor, targets the first face and publishes its image result into the
 * face state.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.ImageData
import kotlinx.coroutines.flow.update

internal suspend fun DetectionManagerImpl.runFacePointsDetection(
    facesCount: Int, faceState: FaceState, imageData: ImageData
) {
    facePointsProcessor.reset()

    facePointsProcessor.apply {
        // Negative counts are clamped to 0.
        detectedFacesCount = facesCount.coerceAtLeast(0)
        selectedFacePosition = 0
    }

    faceState.facePointsDetectorState.update {
        facePointsProcessor.processImage(imageData)
    }
}
