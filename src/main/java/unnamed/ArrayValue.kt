/*
 * Value node holding a list of arbitrary values, compared and hashed by the list contents, so
 * changing the list after hashing changes its hash.
 */
package unnamed

class ArrayValue(val values: ArrayList<Any?>) : ValueNode() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayValue) return false

        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String {
        return "ArrayValue($values)"
    }
}
