/*
 * Carries body points, a skin bitmap mask and a face mesh that may be null.
 */
package com.telvivo.m2.model.items

import android.graphics.Bitmap
import com.telvivo.m2.detection.entities.BodyExtraPoints
import com.telvivo.m2.detection.entities.FaceMeshData

/**
 * faceMaskPath defaults to a fixed relative string.
 */
data class BodyDetectedData(
    val bodyPoints: BodyExtraPoints,
    val skinMask: Bitmap,
    val faceMesh: FaceMeshData?,
    val faceMaskPath: String = "body/FaceMask.png",
)
