/*
 * View index i always maps to list index offset + i, and every change made through the view moves
 * endIndex by the number of elements added or removed, so size stays endIndex - offset. get, set
 * and removeAt check their index through SubListUtil, while add and addAll with an index pass
 * offset + index straight to the backing list. Changes made to the backing list directly do not
 * update endIndex. Iteration goes through SubListIterator, and subList wraps this view itself, so
 * nested views write through it.
 */
package unnamed

/**
 * Mutable view of the range [offset, endIndex) of [list]. Changes made
 * through the view are written to [list], and [endIndex] follows
 * insertions and removals.
 */
internal class SubList<T>(
    @JvmField val list: MutableList<T>,
    @JvmField val offset: Int,
    @JvmField var endIndex: Int,
) : MutableList<T> {

    override fun add(element: T): Boolean {
        // Post-increment inserts at the old end, just past the view's last element, and then
        // widens the view by one.
        list.add(endIndex++, element)
        return true
    }

    /**
     * endIndex grows by elements.size, and the result is true whenever that collection was
     * non-empty.
     */
    override fun addAll(elements: Collection<T>): Boolean {
        list.addAll(endIndex, elements)
        val count = elements.size
        endIndex += count
        return count > 0
    }

    override fun removeAt(index: Int): T {
        SubListUtil.checkElementIndex(index, this )
        val result = list.removeAt(offset + index)
        endIndex--
        return result
    }

    override fun add(index: Int, element: T) {
        list.add(offset + index, element)
        endIndex++
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        list.addAll(offset + index, elements)
        val count = elements.size
        endIndex += count
        return count > 0
    }

    override fun clear() {
        // Removing from the end backwards keeps the indices of the remaining elements fixed; with
        // offset 2 and endIndex 5, it removes 4, 3 and then 2.
        for (i in (endIndex - 1) downTo offset) {
            list.removeAt(i)
        }
        this.endIndex = offset
    }

    override fun contains(element: T): Boolean {
        for (i in offset..<endIndex) {
            if (list[i] == element) return true
        }
        return false
    }

    override fun containsAll(elements: Collection<T>): Boolean =
        elements.all { contains(element = it) }

    override fun get(index: Int): T {
        SubListUtil.checkElementIndex(index, this )
        return list[offset + index]
    }

    override val size: Int get() = endIndex - offset

    override fun indexOf(element: T): Int {
        for (i in offset..<endIndex) {
            // The match is returned relative to the view, so a match at list index 7 with offset 5
            // gives 2.
            if (list[i] == element) return i - offset
        }
        return -1
    }

    override fun isEmpty(): Boolean = endIndex == offset

    override fun iterator(): MutableIterator<T> = listIterator()

    override fun lastIndexOf(element: T): Int {
        for (i in (endIndex - 1) downTo offset) {
            if (list[i] == element) return i - offset
        }
        return -1
    }

    override fun listIterator(): MutableListIterator<T> = listIterator(0)

    override fun listIterator(index: Int): MutableListIterator<T> = SubListIterator(this, index)

    /**
     * Only the first match inside the view is removed.
     */
    override fun remove(element: T): Boolean {
        for (i in offset..<endIndex) {
            if (list[i] == element) {
                list.removeAt(i)
                endIndex--
                return true
            }
        }
        return false
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        // The starting endIndex is saved so that the result is true exactly when at least one
        // removal happened.
        val size = endIndex
        elements.forEach { element -> remove(element = element) }
        return size != endIndex
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        val size = endIndex
        // The backward walk means each removal only shifts elements that have already been
        // checked.
        for (i in endIndex - 1 downTo offset) {
            if (list[i] !in elements) {
                list.removeAt(i)
                endIndex--
            }
        }
        return size != endIndex
    }

    override fun set(index: Int, element: T): T {
        SubListUtil.checkElementIndex(index, this )
        return list.set(offset + index, element)
    }

    /**
     * The nested view uses this view as its list and fromIndex as its offset, so its changes pass
     * through this view and update this view's endIndex as well.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
        SubListUtil.checkRangeIndexes(fromIndex, toIndex, this )
        return SubList<T>(this, offset = fromIndex, endIndex = toIndex)
    }
}
