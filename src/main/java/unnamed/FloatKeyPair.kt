/*
 * Pairs an optional float with a mutable easing curve, compared and hashed over both fields.
 */
package unnamed

class FloatKeyPair(
    val value: Float?,
    var curve: EasingCurve?
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is FloatKeyPair) {
            val pair: FloatKeyPair = other
            if ((pair.value as Any?) == (value as Any?) &&
                pair.curve == curve
            ) {
                return true
            }
            return false
        }
        return false
    }

    override fun hashCode(): Int {
        // A null curve or null value each contributes 0, and the value hash is multiplied by 31
        // before HashCombiner folds it. Because curve is a var, reassigning it changes this hash.
        return (this.curve?.hashCode() ?: 0) + HashCombiner.combineInt(
            0,
            31 * (this.value?.hashCode() ?: 0),
            31
        )
    }
}
