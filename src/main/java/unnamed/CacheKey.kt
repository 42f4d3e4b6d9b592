/*
 * Keys a possibly null cached value by name: equality and hashing use only the name, never the
 * value.
 */
package unnamed

class CacheKey(val key: Name, val value: CachedValue?) {
    override fun equals(other: Any?): Boolean {
        if (other is CacheKey) {
            val k = other.key
            if (this.key == k) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
