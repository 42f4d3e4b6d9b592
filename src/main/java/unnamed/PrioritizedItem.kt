package unnamed

/**
 * An item with a priority. Larger numbers represent higher priority.
 */
internal abstract class PrioritizedItem : ItemOrdering.Entry {
    abstract val priority: Int

    override fun compareTo(other: Any): Int {
        return if (other is PrioritizedItem) {
            // The comparison is reversed so higher priority orders first. Any entry that is not a
            // PrioritizedItem orders after this one.
            other.priority.compareTo(priority)
        } else {
            -1
        }
    }
}
