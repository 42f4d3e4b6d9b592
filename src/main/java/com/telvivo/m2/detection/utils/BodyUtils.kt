/*
 * Groups body-detection helpers: a list of required landmarks, cropping a bitmap to a box, and a
 * list of colors.
 */
package com.telvivo.m2.detection.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect

import com.telvivo.m2.core_common.model.body.BodyLandmark

object BodyUtils {
    val mandatoryLandmarks = listOf(
        BodyLandmark.NOSE,
        BodyLandmark.LEFT_SHOULDER,
        BodyLandmark.RIGHT_SHOULDER,
        BodyLandmark.LEFT_HIP,
        BodyLandmark.RIGHT_HIP
    )
    fun cropToBoundingBox(imageToCrop: Bitmap, boundingBox: Rect): Bitmap {
        // An empty box (left >= right or top >= bottom) returns the same bitmap uncropped; a
        // non-empty box must lie inside the bitmap, or createBitmap throws.
        if (boundingBox.isEmpty) {
            return imageToCrop
        }
        return Bitmap.createBitmap(
            imageToCrop,
            boundingBox.left,
            boundingBox.top,
            boundingBox.width(),
            boundingBox.height()
        )
    }

    val colors = listOf(
        Color.RED,
        Color.GREEN,
        Color.BLUE,
        Color.YELLOW,
        Color.WHITE,
        Color.MAGENTA,
        Color.GRAY,
    )
}
