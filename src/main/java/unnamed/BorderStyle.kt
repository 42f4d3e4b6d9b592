/*
 * A zero-width border with a brush; equality, hash and text form use the fixed width 0f, so only
 * brush differs between instances.
 */
package unnamed

/** A border stroke of zero width drawn with [brush]. */
class BorderStyle(
    @JvmField val brush: ShadowParams
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStyle) return false
        return FloatComparison.isEqual(0f, 0f) &&
                brush == other.brush
    }

    override fun hashCode(): Int {
        return 31 * 0f.hashCode() + brush.hashCode()
    }

    /**
     * The text form names the type BorderStroke rather than BorderStyle.
     */
    override fun toString(): String {
        return "BorderStroke(width=" + FloatComparison.formatValue(0f) + ", " +
                "brush=" + brush + ")"
    }
}
