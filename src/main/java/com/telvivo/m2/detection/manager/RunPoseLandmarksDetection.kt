/*
 * Feeds the face bounding boxes from a successful face detection into the pose landmarks
 * processor, then writes its image result into a detector state cached per image key.
 */
package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.DetectionResult
import com.telvivo.m2.core_common.model.ImageData
import com.google.mlkit.vision.face.Face
import kotlinx.coroutines.flow.update

internal suspend fun DetectionManagerImpl.runPoseLandmarksDetection(
    successResult: DetectionResult.Success<List<Face>>, imageData: ImageData
) {
    poseLandmarksProcessor.reset()

    val boundingBoxes = successResult.boundingBoxes()

    // The bounds list is cleared before filling, so boxes from an earlier image are not kept.
    poseLandmarksProcessor.facesBounds.apply {
        clear(); addAll(boundingBoxes)
    }

    val imageKey = imageData.key

    // Reuse the cached state only when it belongs to the same image
    val poseLandmarksState = when {
        poseLandmarksDetectionState?.imageKey != imageKey -> {
            DetectorState(imageKey).also {
                poseLandmarksDetectionState = it
            }
        }

        else -> poseLandmarksDetectionState!!
    }

    poseLandmarksState.result.update {
        poseLandmarksProcessor.processImage(imageData)
    }
}
