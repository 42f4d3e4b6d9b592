/*
 * Groups the contour, mesh and mask results for one face; only hairMask may be null, and
 * faceMaskPath defaults to a fixed relative webp path.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.face.FaceContoursData

data class AiBeautyDetectedData(
    val faceContoursData: FaceContoursData,
    val faceMesh: FaceMeshData<*>,
    val faceMaskPath: String = "ai_beauty/AiBeauty_face_mask.webp",
    val hairMask: Bitmap?,
    val skinMask: Bitmap,
    val eyesTeethMask: Bitmap
)
