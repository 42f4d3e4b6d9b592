/*
 * Mask pixels plus dimensions, with equality, hashing and toString working on array contents
 * instead of array references.
 */
package com.telvivo.m2.core_common.model

import android.util.Size

class MaskPixelsData(
    val pixels: IntArray,
    val size: Size
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaskPixelsData) return false

        if (size != other.size) return false
        // contentEquals makes two masks with equal pixel values match even when they are held in
        // distinct arrays.
        if (!pixels.contentEquals(other.pixels)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + pixels.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "MaskPixelsData(pixels=${pixels.contentToString()}, size=$size)"
    }
}
