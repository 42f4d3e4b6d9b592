/*
 * Hair style holding two bitmaps, with equality, hashing and string form based on both.
 */
package unnamed

import android.graphics.Bitmap

class ShinyHair(@JvmField val color1: Bitmap, @JvmField val color2: Bitmap) : HairStyle() {
    /**
     * Recycles both bitmaps, so neither the style nor its bitmaps may be used after release.
     */
    override fun release() {
        color1.recycle()
        color2.recycle()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShinyHair) return false
        if (color1 != other.color1) return false
        return color2 == other.color2
    }

    override fun hashCode(): Int {
        var result = color1.hashCode()
        result = 31 * result + color2.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShinyHair(color1=$color1, color2=$color2)"
    }
}
