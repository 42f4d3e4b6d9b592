/*
 * Resets the eyes processor, aims it at the first face and publishes its image result into the
 * face state.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.ImageData
import kotlinx.coroutines.flow.update

internal suspend fun DetectionManagerImpl.runEyesDetection(
    facesCount: Int, faceState: FaceState, imageData: ImageData
) {
    eyesProcessor.reset()

    eyesProcessor.apply {
        // Negative counts become 0.
        detectedFacesCount = facesCount.coerceAtLeast(0)
        selectedFacePosition = 0
    }

    faceState.eyesDetectorState.update {
        eyesProcessor.processImage(imageData)
    }
}
