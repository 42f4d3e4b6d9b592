/*
 * Immutable value grouping a source image Uri with its rotation angle, cover bitmap and creation
 * time.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import android.net.Uri

data class SourceImageData(val sourceUri: Uri, val rotateAngle: Float, val coverBitmap: Bitmap, val creationTime: Long)
