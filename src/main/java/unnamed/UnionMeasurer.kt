/*
 * Combines two SizeMeasurers into one. Each of its four width and height queries asks both with
 * the same arguments and returns the larger answer, so the result covers both. Equality and
 * hashing depend on the pair in order.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class UnionMeasurer
        (
    val first: SizeMeasurer,
    val second: SizeMeasurer
) : SizeMeasurer {
    // Both calls always run; widths 120 and 80 give 120.
    override fun layoutWidth(dataSource: Density, frame: LayoutDirection): Int {
        return maxOf(first.layoutWidth(dataSource, frame), second.layoutWidth(dataSource, frame))
    }
    override fun minIntrinsicWidth(dataSource: Density): Int {
        return maxOf(first.minIntrinsicWidth(dataSource), second.minIntrinsicWidth(dataSource))
    }
    override fun maxIntrinsicWidth(dataSource: Density): Int {
        return maxOf(first.maxIntrinsicWidth(dataSource), second.maxIntrinsicWidth(dataSource))
    }
    override fun layoutHeight(dataSource: Density, frame: LayoutDirection): Int {
        return maxOf(first.layoutHeight(dataSource, frame), second.layoutHeight(dataSource, frame))
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnionMeasurer) return false
        return (other.first == first && other.second == second)
    }
    override fun hashCode(): Int {
        // Order matters to match the ordered equals: hashes 2 and 3 give 2 + 93 = 95, while
        // swapped they give 3 + 62 = 65.
        return first.hashCode() + (second.hashCode() * 31)
    }
    override fun toString(): String {
        // Joins both parts with the union sign, giving text like (a ∪ b).
        return "(" + first + " " + '\u222a'.toString() + " " + second + ")"
    }
}
