/*
 * Clears the body-points state without starting detection: the pose landmarker is closed and
 * nulled and the state flow set to Default, the same steps BodyItemLambda takes before a run.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.detection.DetectionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class ClearLambda(
    private val manager: MediaPipeDetectionManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.run {
            bodyPointsProcessor.poseLandmarker?.close()
            bodyPointsProcessor.poseLandmarker = null
            bodyPointsProcessor._state.update { DetectionResult.Default }
        }
    }

}
