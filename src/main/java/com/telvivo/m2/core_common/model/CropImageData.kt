/*
 * Pairs an image with a RectF crop bounding box kept alongside it.
 */
package com.telvivo.m2.core_common.model

import android.graphics.RectF

data class CropImageData(
    val originalImageData: ImageData,
    val relativeCropBoundingBox: RectF,
)
