/*
 * Loads eye-editing data for the face at index selectedFace of the original image. It first clears
 * any earlier face points and eyes data, then asks detectionManager for face landmarks and then
 * eye masks. If either result is null, the eyes category is opened in the FACE not-found state.
 * The scope is checked for cancellation after each detection, so a cancelled run returns before
 * storing anything or changing the category state.
 */
package com.telvivo.m2.model

import android.util.Log
import com.telvivo.m2.core_utils.ext.getTAG
import com.telvivo.m2.detection.entities.DetectedItem
import com.telvivo.m2.model.enums.NotFoundType
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

suspend fun EditorViewModel.detectEyesPoints(coroutineScope: CoroutineScope, selectedFace: Int) {
    // Reset before the suspending detections, so an abort or a failed lookup never leaves the last
    // face's landmarks behind.
    selectedFaceHolder.resetFacePoints()
    // Clear the eyes data of the previous detection
    selectedFaceHolder._eyesDataFlow.update { null }
    val detectedFace = detectionManager.getDetectedItem(
        sourceImageHolder.originalImageData,
        DetectedItem.FacePointsItem::class,
        selectedFace
    ) as DetectedItem.FacePointsItem?
    if (coroutineScope.isActive.not()) return
    if (detectedFace == null) {
        Log.v(getTAG(coroutineScope), "Face not found")
        setOpenCategoryState(EditorCategoryTypes.EYES, NotFoundType.FACE)
        return
    }
    val detectedEyes = detectionManager.getDetectedItem(
        sourceImageHolder.originalImageData,
        DetectedItem.EyesItem::class,
        selectedFace
    ) as DetectedItem.EyesItem?
    if (coroutineScope.isActive.not()) return
    // A missing eyes result is also reported as NotFoundType.FACE, so the UI can't tell it apart
    // from a missing face.
    if (detectedEyes == null) {
        Log.v(getTAG(coroutineScope), "Face not found")
        setOpenCategoryState(EditorCategoryTypes.EYES, NotFoundType.FACE)
        return
    }

    // Points and masks are stored only after both detections succeed, so the holder never has one
    // without the other.
    selectedFaceHolder.setFacePoints(detectedFace.points)
    selectedFaceHolder.setMaskBitmap(detectedEyes.masks)
    showFaceContour(detectedFace.points)
    setOpenCategoryState(EditorCategoryTypes.EYES)
}
