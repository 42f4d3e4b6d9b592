/*
 * Groups the contour, mesh, eye, teeth, lip, hair and skin results for one face; only hairMask may
 * be null, and both path fields default to fixed relative JPEG paths.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.face.FaceContoursData

data class BeautifyDetectedData(
    val faceContoursData: FaceContoursData,
    val faceMesh: FaceMeshData<*>,
    val eyesMask: Bitmap,
    val teethMask: Bitmap,
    val lipsMask: Bitmap,
    val hairMask: Bitmap?,
    val skinData: SkinData,
    val faceMaskPath: String = "beautify/Beautify_face_mask.jpg",
    val averageSkinFaceMaskPath: String = "beautify/Beautify_average_skin_face_mask.jpg"
)
