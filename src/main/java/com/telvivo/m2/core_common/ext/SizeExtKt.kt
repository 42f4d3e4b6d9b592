/*
 * Resizes so the longer side equals maxSide, scaling up or down and keeping the aspect ratio.
 */
@file:JvmName("SizeExtKt")

package com.telvivo.m2.core_common.ext

import android.util.Size
import kotlin.math.max
import kotlin.math.roundToInt

fun Size.scaledToMaxSide(maxSide: Int): Size {
    val scale = maxSide.toFloat() / max(width, height)
    // Each side is at least 1, so 1000x1 scaled to 100 gives 100x1, not 100x0.
    return Size(
        /* width = */ max(1, (width * scale).roundToInt()),
        /* height = */ max(1, (height * scale).roundToInt())
    )
}
