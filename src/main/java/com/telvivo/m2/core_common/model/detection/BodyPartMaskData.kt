/*
 * Pairs a mask with mutable bounds that start inverted, min at the last pixel index and max at
 * zero, so the first pixel compared against them moves every bound.
 */
package com.telvivo.m2.core_common.model.detection

import android.graphics.Bitmap

import com.telvivo.m2.core_common.ext.getSize

class BodyPartMaskData(
    val mask: Bitmap
) {
    var minX: Int
    var minY: Int
    var maxX: Int = 0
    var maxY: Int = 0

    init {
        val maskSize = mask.getSize()
        // For a 100×80 mask the bounds start as minX 99, minY 79, maxX 0, maxY 0.
        minX = maskSize.width - 1
        minY = maskSize.height - 1
    }
}
