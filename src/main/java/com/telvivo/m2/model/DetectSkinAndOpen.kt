/*
 * Looks up a skin item in the original image and opens the skin category. It opens with the
 * detected data when a skin item is found, or with a face-not-found marker when none is.
 */
package com.telvivo.m2.model

import android.util.Log
import com.telvivo.m2.core_utils.ext.getTAG
import com.telvivo.m2.detection.entities.DetectedItem
import com.telvivo.m2.model.enums.NotFoundType
import com.telvivo.m2.model.items.SkinDetectedData
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun EditorViewModel.detectSkinAndOpen(scope: CoroutineScope, manyFaces: Boolean) {
    // This is cleared before the lookup, so a cancelled or empty lookup never leaves an earlier
    // detection in place.
    skinDataHolder.detectedData = null
    val skinDetected = detectionManager.getDetectedItem(
        sourceImageHolder.originalImageData,
        DetectedItem.SkinItem::class,
        0
    ) as DetectedItem.SkinItem?
    if (!scope.isActive) return
    when (skinDetected) {
        null -> {
            Log.v(getTAG(scope), "Skin not found")
            // On a miss the category still opens, but tagged with NotFoundType.FACE.
            setOpenCategoryState(EditorCategoryTypes.SKIN, NotFoundType.FACE)
        }
        else -> {
            skinDataHolder.detectedData = SkinDetectedData(skinDetected.data, manyFaces)
            setOpenCategoryState(EditorCategoryTypes.SKIN)
        }
    }
}
