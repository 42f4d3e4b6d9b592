/*
 * Immutable value holding two mask bitmaps, four left and right eye vectors and a large-eyes flag,
 * compared by all seven properties.
 */
package com.telvivo.m2.detection.entities

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.Vector

data class EyesData(
    val regularMask: Bitmap,
    val contourMask: Bitmap,
    val leftEyeNorm: Vector,
    val rightEyeNorm: Vector,
    val leftEyeOrigin: Vector,
    val rightEyeOrigin: Vector,
    val isEyesLarge: Boolean
)
