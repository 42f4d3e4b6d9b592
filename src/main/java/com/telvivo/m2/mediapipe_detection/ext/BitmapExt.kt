/*
 * Rescales the bitmap, keeping its aspect ratio, so its shorter side is 512 pixels; for example,
 * 1024x2048 becomes 512x1024.
 */
package com.telvivo.m2.mediapipe_detection.ext

import android.graphics.Bitmap
import kotlin.math.min

fun Bitmap.getScaledImage(): Bitmap {
    val scaleFactor = MIN_IMAGE_SIZE / min(width, height).toFloat()
    return Bitmap.createScaledBitmap(
        this,
        (width * scaleFactor).toInt(),
        (height * scaleFactor).toInt(),
        true
    )
}

private const val MIN_IMAGE_SIZE = 512
