/*
 * Prepares makeup editing for the selected face. It clears old points, mesh, lips mask and hair
 * data, then detects face points, the face mesh and hair, in that order, from the original image.
 * Face points and the mesh are required, and a null for either opens makeup in the FACE not-found
 * state. Hair is optional. The lips mask is built from the face points and stored with the points
 * and mesh before the contour is shown and the category is opened.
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

suspend fun EditorViewModel.detectMakeupPoints(coroutineScope: CoroutineScope, selectedFace: Int) {
    selectedFaceHolder.resetFacePoints()
    // Clear the mesh and lips mask of the previous detection
    selectedFaceHolder._faceMeshFlow.update { null }
    selectedFaceHolder._lipsMaskFlow.update { null }
    // Cleared up front so that when no hair is found, detectedData stays null instead of keeping
    // an earlier buffer.
    hairDataHolder.detectedData = null
    val detectedFace = detectionManager.getDetectedItem(
        sourceImageHolder.originalImageData,
        DetectedItem.FacePointsItem::class,
        selectedFace
    ) as DetectedItem.FacePointsItem?
    if (coroutineScope.isActive.not()) return
    if (detectedFace == null) {
        Log.v(getTAG(coroutineScope), "Face not found")
        setOpenCategoryState(EditorCategoryTypes.MAKEUP, NotFoundType.FACE)
        return
    }
    val detectedFaceMesh = detectionManager.getDetectedItem(
        sourceImageHolder.originalImageData,
        DetectedItem.FaceMeshItem::class,
        selectedFace
    ) as DetectedItem.FaceMeshItem?
    if (coroutineScope.isActive.not()) return
    if (detectedFaceMesh == null) {
        Log.v(getTAG(coroutineScope), "Face not found")
        setOpenCategoryState(EditorCategoryTypes.MAKEUP, NotFoundType.FACE)
        return
    }
    // Hair is requested with index 0, not selectedFace, so the result is the same whichever face
    // is chosen.
    val detectedHairData = detectionManager.getDetectedItem(
        sourceImageHolder.originalImageData,
        DetectedItem.HairItem::class,
        0
    ) as DetectedItem.HairItem?

    detectedHairData?.let {
        hairDataHolder.detectedData = it.buffer
    }
    // This check runs after the hair buffer is stored, so a cancelled run can still leave new hair
    // data while face data stays cleared.
    if (coroutineScope.isActive.not()) return
    // The mask is built before any holder setter runs, so the points, mesh and mask are all set
    // together.
    val lipsMask = createLipsMask(detectedFace.points)
    selectedFaceHolder.setFacePoints(detectedFace.points)
    selectedFaceHolder.setFaceMeshData(detectedFaceMesh.mesh)
    selectedFaceHolder.setLipsMask(lipsMask)

    showFaceContour(detectedFace.points)
    setOpenCategoryState(EditorCategoryTypes.MAKEUP)
}
