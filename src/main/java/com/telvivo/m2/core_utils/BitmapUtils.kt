package com.telvivo.m2.core_utils

import android.graphics.Bitmap

fun Bitmap.isNotDefaultBitmap(): Boolean {
    // sameAs compares size, config and pixels. Only a 1x1 ARGB_8888 bitmap equal to this fresh one
    // reports false; any other size reports true.
    val defaultBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    return !sameAs(defaultBitmap)
}

/**
 * This bitmap when it is already mutable, else a mutable copy in the same config.
 */
fun Bitmap.toMutable(): Bitmap = if (isMutable) this else copy(config ?: Bitmap.Config.ARGB_8888, true)
