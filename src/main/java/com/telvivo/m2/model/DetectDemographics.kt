/*
 * Computes demographics for an image in stages: human masks first, then face contours, then a
 * cropped face run through the demographics detector. Whenever a stage yields nothing, it returns
 * early with the face count already known and null demographics.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.detection.DemographicsData
import com.telvivo.m2.core_utils.FaceModelUtils
import com.telvivo.m2.detection.entities.DetectedItem
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

internal suspend inline fun MainScreenViewModel.detectDemographics(originalImageData: ImageData): DemographicsData {
    // With no human masks at all, it returns the default data instead of a zero count.
    val humanMasksData = detectionManager.getDetectedItem(
        originalImageData,
        DetectedItem.HumansItem::class,
        0
    )?.data?.individualHumansMasks ?: return DemographicsData.DEFAULT_DATA

    // Demographics are only detected when exactly one person is in the image
    if (!currentCoroutineContext().isActive || humanMasksData.size != 1) return DemographicsData(
        facesCount = humanMasksData.size,
        demographics = null
    )


    // Face contours are requested only when exactly one human mask was found and the coroutine is
    // still active.
    val faceContours = detectionManager.getDetectedItem(
        originalImageData,
        DetectedItem.FaceItem::class,
        0
    )?.data ?: return DemographicsData(
        facesCount = humanMasksData.size,
        demographics = null
    )

    // The crop region comes from the face contours and the original image size, and is then cut
    // from the original bitmap.
    val croppedFaceBitmap = FaceModelUtils
        .toFFHQCroppedFaceData(faceContours.contoursData, originalImageData.image.size)
        .cropImage(originalImageData.image)

    // The cropped bitmap is wrapped with the original image key, so the detector sees a new bitmap
    // under the same key.
    val demographics = detectionManager.getDetectedItem(
        ImageData(originalImageData.key, croppedFaceBitmap),
        DetectedItem.DemographicsItem::class,
        0
    )?.data ?: return DemographicsData(
        facesCount = humanMasksData.size,
        demographics = null
    )

    return DemographicsData(
        facesCount = humanMasksData.size,
        demographics = demographics
    )
}
