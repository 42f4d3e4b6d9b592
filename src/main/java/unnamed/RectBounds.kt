/*
 * Reports measurements taken from a set of rectangle bounds held in an observable state holder,
 * and setBounds swaps in new bounds. Each measurement override returns one field of the current
 * bounds. Equality compares the current bounds, while hashCode and toString use the tag.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density

import androidx.compose.runtime.d

class RectBounds(
    bounds: RectValues,
    val tag: String
) : SizeMeasurer {
    /**
     * Every read and write goes through SnapshotValueState, so getBounds always returns the most
     * recently set bounds.
     */
    val boundsState = d.i(bounds)

    override fun layoutWidth(
        dataSource: Density,
        frame: LayoutDirection
    ): Int {
        return getBounds().right
    }

    override fun minIntrinsicWidth(dataSource: Density): Int {
        return getBounds().bottom
    }

    override fun maxIntrinsicWidth(dataSource: Density): Int {
        return getBounds().top
    }

    override fun layoutHeight(
        dataSource: Density,
        frame: LayoutDirection
    ): Int {
        return getBounds().left
    }

    fun getBounds(): RectValues {
        return (boundsState as SnapshotValueState).getValue() as RectValues
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RectBounds) return false
        return getBounds() == other.getBounds()
    }

    override fun hashCode(): Int {
        // Hashes only the tag, which does not change when the bounds change.
        return tag.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append(tag)
            append("(")
            append("left=${getBounds().left}, ")
            append("top=${getBounds().top}, ")
            append("right=${getBounds().right}, ")
            append("bottom=${getBounds().bottom}")
            append(")")
        }
    }

    fun setBounds(bounds: RectValues) {
        (boundsState as SnapshotValueState).setValue(bounds)
    }
}
