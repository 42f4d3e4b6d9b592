/*
 * Runs the manager's body-points processor on the part of the image inside the human's mask
 * bounding box, after closing its pose landmarker and setting its state to Default.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.CropImageData
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class BodyItemLambda(
    private val imageData: ImageData,
    private val humanState: MediaPipeDetectionManager.HumanState,
    private val manager: MediaPipeDetectionManager,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val processor = manager.bodyPointsProcessor
        processor.poseLandmarker?.close()
        processor.poseLandmarker = null
        processor._state.update { DetectionResult.Default }
        // The result is processImage's own return value; the state flow is not awaited here.
        return processor.processImage(
            CropImageData(
                imageData,
                humanState.maskData.relativeBoundingBox()
            )
        )
    }
}
