/*
 * Converts rectangles between fractions of an image size and pixel coordinates.
 */
@file:JvmName("RectExtKt")

package com.telvivo.m2.core_common.ext

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

/**
 * Each edge is scaled and truncated toward zero, so 0.5 of width 101 gives 50.
 */
fun RectF.toAbsolute(imageSize: Size) = Rect(
    /* left = */ (this.left * imageSize.width).toInt(),
    /* top = */ (this.top * imageSize.height).toInt(),
    /* right = */ (this.right * imageSize.width).toInt(),
    /* bottom = */ (this.bottom * imageSize.height).toInt()
)

/**
 * A zero width or height yields infinite or NaN edges, because float division does not throw.
 */
fun Rect.toRelative(imageSize: Size) = RectF(
    /* left = */ this.left / imageSize.width.toFloat(),
    /* top = */ this.top / imageSize.height.toFloat(),
    /* right = */ this.right / imageSize.width.toFloat(),
    /* bottom = */ this.bottom / imageSize.height.toFloat()
)
