/*
 * Wraps a brush value and an alpha as a BrushStyleSource, reports ColorDefaults.UNSET as its size
 * and the wrapped value as its brush, and compares by value and alpha.
 */
package unnamed

class BrushStyle(
    val value: BrushValue,
    override val alpha: Float
) : BrushStyleSource {

    override val size: Long
        get() = ColorDefaults.UNSET

    override val brush: Brush
        get() = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        // Float.compare treats two NaN alphas as equal and keeps 0.0 apart from -0.0, which
        // matches how Float.hashCode groups them.
        return value == other.value &&
                java.lang.Float.compare(alpha, other.alpha) == 0
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String =
        "BrushStyle(value=$value, alpha=$alpha)"
}
