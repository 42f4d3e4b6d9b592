/*
 * WarpResult variant that carries a changed-region bitmap. Its equality, hash code and string form
 * depend only on changedRegion and that Bitmap's own equals and hashCode.
 */
package unnamed

import android.graphics.Bitmap

class ModerateChange(
    val changedRegion: Bitmap
) : WarpResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModerateChange) return false
        return changedRegion == other.changedRegion
    }

    override fun hashCode(): Int = changedRegion.hashCode()

    override fun toString(): String = "Moderate(changedRegion=$changedRegion)"
}
