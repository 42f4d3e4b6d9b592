/*
 * Bundles two mask bitmaps with a belly point and a radius.
 */
package com.telvivo.m2.rendering.model

import android.graphics.Bitmap
import android.graphics.PointF

data class MusclesBellyMaskData(
    val personMask: Bitmap,
    val initialBellyMask: Bitmap,
    val bellyPoint: PointF,
    val radius: Float
)
