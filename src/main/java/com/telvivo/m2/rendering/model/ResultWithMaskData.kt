/*
 * Pairs a result bitmap with its mask; either one may be null.
 */
package com.telvivo.m2.rendering.model

import android.graphics.Bitmap

data class ResultWithMaskData(
    val result: Bitmap?,
    val mask: Bitmap?
)
