package com.telvivo.m2.detection.manager

import com.telvivo.m2.core_common.model.CropImageData
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import kotlinx.coroutines.flow.update

internal suspend fun MediaPipeDetectionManager.detectFaceItems(originalImageData: ImageData, humanState: MediaPipeDetectionManager.HumanState): Any? {
    val maskData = humanState.maskData
    // Face items are searched only within the human mask's bounding box, not the whole image.
    val humanCropData: CropImageData = CropImageData(originalImageData, maskData.relativeBoundingBox())
    val faceMeshDetectionProcessor = faceItemsProcessor.faceMeshDetectionProcessor
    // Drop the current landmarker so it is created anew for the next detection
    faceMeshDetectionProcessor.faceLandmarker?.close()
    faceMeshDetectionProcessor.faceLandmarker = null
    // The eye-mask processor keeps no landmarker: it opens and closes its recognizer on each mask.
    faceItemsProcessor._state.update { DetectionResult.Default }

    return faceItemsProcessor.processImage(humanCropData)
}
