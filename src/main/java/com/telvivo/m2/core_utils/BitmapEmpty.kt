package com.telvivo.m2.core_utils

import android.graphics.Bitmap

/**
 * True when no pixel of the bitmap has colour: a mask with nothing marked on it (every pixel black
 * or transparent).
 */
fun Bitmap.isEmpty(): Boolean {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    return pixels.all { it and 0x00FFFFFF == 0 }
}
