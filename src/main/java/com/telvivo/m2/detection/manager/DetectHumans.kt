/*
 * Starts human detection for the image's key unless notInProgress blocks it, resetting the
 * processor first, and returns what firstSuccessOrError reads from its state.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.firstSuccessOrError

suspend fun MediaPipeDetectionManager.detectHumans(data: ImageData): DetectionResult<*>? {
    if (notInProgress(humansProcessor.state, data.key)) {
        humansProcessor.reset()
        humansProcessor.processImage(data)
    }

    return humansProcessor.state.firstSuccessOrError()
}
