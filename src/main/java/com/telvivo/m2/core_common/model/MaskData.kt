package com.telvivo.m2.core_common.model

import android.graphics.Bitmap

/**
 * Wraps the mask bitmap; data class equality delegates to the Bitmap.
 */
data class MaskData(
    val image: Bitmap
)
