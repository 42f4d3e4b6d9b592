/*
 * Reflection wildcard type with at most one upper and one lower bound. A null upper bound reports
 * `Object`, and a null lower bound reports none. Equality compares the reported bound arrays, so
 * it matches any `WildcardType` with the same bounds. `STAR` is the unbounded `?`.
 */
package unnamed

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class WildcardTypeImpl(
    val upperBound: Type?,
    val lowerBound: Type?,
) : WildcardType, TypeMarker {

    override fun getUpperBounds(): Array<Type> = arrayOf(upperBound ?: Any::class.java)

    override fun getLowerBounds(): Array<Type> =
        if (lowerBound == null) emptyArray() else arrayOf(lowerBound)

    override fun equals(other: Any?): Boolean {
        return other is WildcardType &&
            upperBounds.contentEquals(other.upperBounds) &&
            lowerBounds.contentEquals(other.lowerBounds)
    }

    override fun hashCode(): Int {
        // Combines the two bound-array hashes with xor.
        return upperBounds.contentHashCode() xor lowerBounds.contentHashCode()
    }

    override fun toString(): String = getTypeName()

    /**
     * A lower bound takes precedence and gives `? super …`. A missing or `Object` upper bound
     * gives `?`. Any other upper bound gives `? extends …`.
     */
    override fun getTypeName(): String = when {
        lowerBound != null -> "? super ${typeToString(lowerBound)}"
        upperBound == null || upperBound == Any::class.java -> "?"
        else -> "? extends ${typeToString(upperBound)}"
    }

    companion object {
        val STAR = WildcardTypeImpl(null, null)
    }
}
