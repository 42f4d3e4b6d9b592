/*
 * Forwards selection events and, on detach, clears the animator's pending work and cache source;
 * equality and hashing depend only on animator.
 */
package unnamed

class DisplayingDisappearingItemsNode : ModifierNode(), ResultListener {
    /**
     * Must be set before any callback, since reading an unset lateinit throws.
     */
    lateinit var animator: ConfigFetcher

    override fun onSelected(event: SelectionEvent) {
        val list = this.animator.prefs as ArrayList<*>
        if (list.size > 0) {
            MathUtils.requireType(list[0])
            throw NullPointerException()
        }
        // Reached only when the prefs list is empty.
        event.proceed()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayingDisappearingItemsNode) {
            return false
        }
        if (this.animator != other.animator) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.animator.hashCode()
    }

    override fun onAttach() {
        this.animator.javaClass
    }

    override fun onDetach() {
        // Pending work is cleared before the cache source is dropped.
        this.animator.clearPending()
        this.animator.cacheSource = null
    }

    override fun toString(): String {
        return "DisplayingDisappearingItemsNode(animator=" + this.animator + ")"
    }
}
