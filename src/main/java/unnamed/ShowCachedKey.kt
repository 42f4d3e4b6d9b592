/*
 * Key whose identity is its styleId alone: equal styleIds give equal keys with matching hash
 * codes.
 */
package unnamed

class ShowCachedKey(val styleId: String) : StyleKey {
    override fun toString(): String = "ShowCached(styleId=$styleId)"
    override fun hashCode(): Int = styleId.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowCachedKey) return false
        return styleId == other.styleId
    }
}
