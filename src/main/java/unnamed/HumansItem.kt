/*
 * Wraps a HumansData as a SkinItemSource with value semantics. Equality, hash and text form all
 * come from the wrapped data.
 */
package unnamed

class HumansItem(val data: HumansData) : SkinItemSource {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HumansItem) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "HumansItem(data=$data)"
    }
}
