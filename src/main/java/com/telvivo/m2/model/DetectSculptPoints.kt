/*
 * Detects landmarks for the selected face and opens the sculpt category with them, or marks sculpt
 * as face-not-found when none are found. Unlike eyes and makeup, it needs only face points and
 * clears no other holder data.
 */
package com.telvivo.m2.model

import android.util.Log
import com.telvivo.m2.core_utils.ext.getTAG
import com.telvivo.m2.detection.entities.DetectedItem
import com.telvivo.m2.model.enums.NotFoundType
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun EditorViewModel.detectSculptPoints(coroutineScope: CoroutineScope, selectedFace: Int) {
    selectedFaceHolder.resetFacePoints()
    val detectedFace = detectionManager.getDetectedItem(
        sourceImageHolder.originalImageData,
        DetectedItem.FacePointsItem::class,
        selectedFace
    ) as DetectedItem.FacePointsItem?
    if (coroutineScope.isActive.not()) return
    if (detectedFace == null) {
        Log.v(getTAG(coroutineScope), "Face not found")
        setOpenCategoryState(EditorCategoryTypes.SCULPT, NotFoundType.FACE)
        return
    }
    // The holder gets the points before the contour is shown and the category is opened.
    selectedFaceHolder.setFacePoints(detectedFace.points)

    showFaceContour(detectedFace.points)
    setOpenCategoryState(EditorCategoryTypes.SCULPT)
}
