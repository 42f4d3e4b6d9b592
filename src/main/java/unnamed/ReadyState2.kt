/*
 * Wraps a bitmap as a ready image source; equality, hash and the printed form depend only on that
 * bitmap.
 */
package unnamed

import android.graphics.Bitmap

class ReadyState2(val bitmap: Bitmap) : ImageSource() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadyState2) return false
        return bitmap == other.bitmap
    }

    override fun hashCode(): Int {
        return bitmap.hashCode()
    }

    override fun toString(): String {
        return "Ready(image=$bitmap)"
    }
}
