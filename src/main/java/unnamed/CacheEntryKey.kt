/*
 * Wraps a key with its equivalence and options, so two keys are equal only when the equivalences
 * are equal, the keys match under that equivalence, and the options are equal.
 */
package unnamed

class CacheEntryKey(val key: Any, val hasher: KeyEquivalence, val options: LazyFactory2) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is CacheEntryKey) {
            val otherHasher = other.hasher
            val hasher = this.hasher
            if (hasher == otherHasher && hasher.equals(key, other.key) && options == other.options) {
                return true
            }
        }
        return false
    }

    /**
     * The result is (hasher hash × 31 + key hash) × 31 + options hash. For example, hashes 1, 2
     * and 3 give 1026.
     */
    override fun hashCode(): Int {
        val hasher = this.hasher
        val result = hasher.hashCode() * 31
        val keyHash = (hasher.hashCode(key) + result) * 31
        return options.hashCode() + keyHash
    }
}
