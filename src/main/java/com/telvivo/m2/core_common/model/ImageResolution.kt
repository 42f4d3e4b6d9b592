/*
 * Image dimensions with value equality on width and height, whose string form is a megapixel
 * bucket label rather than the dimensions themselves.
 */
package com.telvivo.m2.core_common.model

class ImageResolution(val width: Int, val height: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageResolution) return false
        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        // Buckets are tried in order, so a shared boundary lands in the lower one: 1920x1080 is
        // about 2.07 MP and gives 2_to_4MP, while exactly 1000x1000 gives under_1MP.
        val mp = width * height / 1E6
        return when(mp) {
            in 0.0 .. 1.0 -> "under_1MP"
            in 1.0..2.0 -> "1_to_2MP"
            in 2.0..4.0 -> "2_to_4MP"
            in 4.0..8.0 -> "4_to_8MP"
            in 8.0..12.0 -> "8_to_12MP"
            in 12.0..16.0 -> "12_to_16MP"
            in 16.0..22.0 -> "16_to_22MP"
            in 22.0..26.0 -> "22_to_26MP"
            in 26.0..30.0 -> "26_to_30MP"
            else -> "over_30MP"
        }
    }

    companion object {
        val DEFAULT = ImageResolution(
            width = 0,
            height = 0
        )
    }
}
