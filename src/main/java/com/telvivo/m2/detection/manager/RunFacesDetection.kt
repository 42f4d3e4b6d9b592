/*
 * Runs face detection on an image, but when a run for the same key is reported in progress,
 * returns the state's first success or error instead.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import com.google.mlkit.vision.face.Face

internal suspend fun DetectionManagerImpl.runFacesDetection(
    imageKey: String, imageData: ImageData
): DetectionResult<List<Face>> {
    val stateFlow = facesProcessor.state

    if (inProgress(stateFlow, imageKey)) {
        return stateFlow.firstSuccessOrError()
    }

    facesProcessor.reset()

    return facesProcessor.processImage(imageData)
}
