/*
 * Wraps one Annotations2 so that equality and hashing depend only on that target.
 */
package unnamed

class ValueWrapper2(val target: Annotations2) {

    override fun equals(other: Any?): Boolean {
        if (other !is ValueWrapper2) return false
        return other.target == target
    }

    override fun hashCode(): Int {
        return target.hashCode()
    }
}
