/*
 * Holds face detection output as one value: points, mesh, three bitmap masks, skin data and a
 * nullable hair mask.
 */
package com.telvivo.m2.model.items

import android.graphics.Bitmap
import com.telvivo.m2.detection.entities.FaceMeshData
import com.telvivo.m2.detection.entities.FacePoints
import com.telvivo.m2.detection.entities.SkinData
import java.nio.FloatBuffer

/**
 * Both mask paths default to fixed relative strings unless a caller passes others.
 */
data class BeautifyDetectedData(
    val facePoints: FacePoints,
    val faceMesh: FaceMeshData,
    val eyesMask: Bitmap,
    val teethMask: Bitmap,
    val lipsMask: Bitmap,
    val hairMask: FloatBuffer?,
    val skinData: SkinData,
    val faceMaskPath: String = "beautify/Beautify_face_mask.png",
    val averageSkinFaceMaskPath: String = "beautify/Beautify_average_skin_face_mask.png"
)
