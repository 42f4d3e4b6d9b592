package com.telvivo.m2.core_utils

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size

/**
 * Stretches the bitmap to exactly the given size, so the aspect ratio is not kept.
 */
fun Bitmap.scaleWithoutAspectRatio(size: Size): Bitmap =
    Bitmap.createScaledBitmap(this, size.width, size.height, true)

@JvmName("scaleBitmapWithoutAspectRatio")
fun scaleWithoutAspectRatio(bitmap: Bitmap, size: Size): Bitmap = bitmap.scaleWithoutAspectRatio(size)

/**
 * Fits the bitmap into the given size keeping its aspect ratio, from the top-left corner on
 * black: a 1024x768 image into 512x512 fills 512x384 and leaves the rows below black. The scaled
 * pixels are copied, not drawn through a Canvas, as a host without a raster canvas draws nothing.
 */
fun Bitmap.scaleWithAspectRatio(size: Size): Bitmap {
    val scale = minOf(size.width.toFloat() / width, size.height.toFloat() / height)
    val fitted = Bitmap.createScaledBitmap(
        this,
        (width * scale).toInt().coerceIn(1, size.width),
        (height * scale).toInt().coerceIn(1, size.height),
        true
    )
    val pixels = IntArray(size.width * size.height) { Color.BLACK }
    fitted.getPixels(pixels, 0, size.width, 0, 0, fitted.width, fitted.height)
    return Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888)
}

/**
 * The reverse of scaleWithAspectRatio: cuts the top-left region of the given size, where the
 * fitted image lies, out of the bitmap.
 */
fun Bitmap.cutAndScaleWithAspectRatio(size: Size): Bitmap =
    Bitmap.createBitmap(this, 0, 0, size.width.coerceIn(1, width), size.height.coerceIn(1, height))
