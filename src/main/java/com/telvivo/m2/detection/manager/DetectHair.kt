/*
 * Starts hair detection through the hair processor when notInProgress allows it for the state's
 * image key, then returns what firstSuccessOrError reads from the processor's state.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.model.detection.HairData
import com.telvivo.m2.core_common.model.detection.firstSuccessOrError
import kotlinx.coroutines.flow.update

suspend fun MediaPipeDetectionManager.detectHair(state: DetectorState<HairData>, data: ImageData): DetectionResult<*>? {
    if (notInProgress(hairProcessor.state, state.imageKey)) {
        // Any earlier job is cancelled before the state is reset to Default.
        hairProcessor.detectionJob?.cancel()
        hairProcessor._state.update { DetectionResult.Default }
        hairProcessor.processImage(data)
    }

    return hairProcessor.state.firstSuccessOrError()
}
