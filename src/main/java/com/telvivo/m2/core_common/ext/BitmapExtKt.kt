@file:JvmName("BitmapExtKt")

package com.telvivo.m2.core_common.ext

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size

/**
 * The platform config can be null; ARGB_8888 is the fallback.
 */
fun Bitmap.config(defaultConfig: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap.Config {
    return config ?: defaultConfig
}

fun Bitmap.crop(cropRect: Rect): Bitmap {
    // Each edge is clamped into the bitmap, so an overhanging rect shrinks instead of failing.
    val rect = Rect(
        /* left = */ cropRect.left.coerceIn(0, this.width),
        /* top = */ cropRect.top.coerceIn(0, this.height),
        /* right = */ cropRect.right.coerceIn(0, this.width),
        /* bottom = */ cropRect.bottom.coerceIn(0, this.height)
    )
    // A zero-width, zero-height or inverted result makes createBitmap throw.
    return Bitmap.createBitmap(this, rect.left, rect.top, rect.width(), rect.height())
}

val Bitmap.size: Size
    get() = Size(width, height)

/** The same as size, for the callers that ask for it as a function. */
@JvmName("sizeOf")
fun Bitmap.getSize(): Size = size
