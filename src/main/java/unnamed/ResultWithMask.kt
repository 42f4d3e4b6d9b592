/*
 * Pairs an optional result bitmap with an optional mask and gives them value equality by comparing
 * both bitmaps.
 */
package unnamed

import android.graphics.Bitmap

class ResultWithMask(
    val result: Bitmap?, val mask: Bitmap?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultWithMask) return false

        if (result != other.result) return false
        if (mask != other.mask) return false

        return true
    }

    override fun hashCode(): Int {
        // Null parts hash to 0, so a pair with both parts null hashes to 31*0+0 = 0.
        var result1 = result?.hashCode() ?: 0
        result1 = 31 * result1 + (mask?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "ResultWithMaskData(result=$result, mask=$mask)"
    }
}
