/*
 * Resets the teeth processor, selects the first face and publishes its image result into the face
 * state's teeth flow.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.ImageData
import kotlinx.coroutines.flow.update

internal suspend fun DetectionManagerImpl.runTeethDetection(
    faceState: FaceState, imageData: ImageData
) {
    teethProcessor.reset()

    teethProcessor.apply {
        selectedFacePosition = 0
    }

    faceState.teethDetectorState.update {
        teethProcessor.processImage(imageData)
    }
}
