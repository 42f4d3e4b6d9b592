/*
 * Presents a ShortArray as a collection of UnsignedShort without copying it. Queries compare each
 * element's value with the stored shorts, and every mutating method throws
 * UnsupportedOperationException. An empty array gives size 0 and isEmpty true, and containsAll of
 * an empty collection returns true.
 */
package unnamed

@JvmInline
value class UShortArray(
    private val storage: ShortArray
) : MutableCollection<UnsignedShort> {

    /**
     * The Mutable interface is satisfied only in form, and add, addAll, clear, remove, removeAll
     * and retainAll all throw.
     */
    override fun add(element: UnsignedShort): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun addAll(elements: Collection<UnsignedShort>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun remove(element: UnsignedShort): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun removeAll(elements: Collection<UnsignedShort>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun retainAll(elements: Collection<UnsignedShort>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override val size: Int get() = storage.size

    override fun contains(element: UnsignedShort): Boolean {
        // Matching is by raw short, so any UnsignedShort whose value equals a stored short counts
        // as present.
        return storage.contains(element.value)
    }

    override fun containsAll(elements: Collection<UnsignedShort>): Boolean {
        // The cast and the is-check make foreign elements in an unchecked collection return false
        // instead of throwing. Each lookup scans the array, so the cost grows with the product of
        // both sizes.
        return (elements as Collection<*>).all { it is UnsignedShort && storage.contains(it.value) }
    }

    override fun isEmpty(): Boolean {
        return storage.isEmpty()
    }

    override fun iterator(): MutableIterator<UnsignedShort> {
        return UShortArrayIterator(storage)
    }
}
