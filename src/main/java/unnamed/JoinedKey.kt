/*
 * Combines a nullable Int and any value into one key that is equal only when both parts are equal.
 */
package unnamed

class JoinedKey(val left: Int?, val right: Any?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is JoinedKey) {
            return (left == other.left
                    && right == other.right)
        }
        return false
    }

    override fun hashCode(): Int {
        // A null left or right hashes to 0.
        var result = left?.hashCode() ?: 0
        // Enums hash by ordinal, so the result is stable across runs; for example, left 2 and
        // ordinal 1 give 31*2+1 = 63.
        result = 31 * result + (if (right is Enum<*>) right.ordinal else right.hashCode())
        return result
    }

    override fun toString(): String {
        return "JoinedKey(left=$left, right=$right)"
    }
}
