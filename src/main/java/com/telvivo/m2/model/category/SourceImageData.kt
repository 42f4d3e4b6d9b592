/*
 * Wraps a single cover Bitmap as a value object.
 */
package com.telvivo.m2.model.category

import android.graphics.Bitmap

data class SourceImageData(
    val coverImage: Bitmap
)
