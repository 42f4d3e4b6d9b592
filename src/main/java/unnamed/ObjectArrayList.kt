/*
 * Growable list of nullable objects in a backing array, where only the first size slots are live.
 * Each insert first grows the array through ensureCapacity if it would overflow, then opens a gap
 * with System.arraycopy and writes the new items. Removals close gaps the same way and null out
 * freed slots, so the array keeps no stale references. asList hands out one cached view object.
 * Indices are not checked here, so callers must keep them within 0..size.
 */
package unnamed

import java.util.RandomAccess

class ObjectArrayList(
    var elements: Array<Any?>
) : RandomAccess {
    /**
     * Cached by asList and null until its first call.
     */
    var listView: ObjectArrayListView? = null

    /**
     * Count of live elements. elements.size is the capacity and stays at least size.
     */
    var size: Int = 0

    fun insert(
        index: Int,
        `object`: Any?
    ) {
        if ((this.size + 1) > this.elements.size) {
            ensureCapacity(minCapacity = this.size + 1)
        }
        val array: Array<Any?> = this.elements
        val currentSize: Int = this.size
        if (index != currentSize) {
            // Shifts the tail right by one: with size 5 and index 2, slots 2..4 move to 3..5.
            // Appending at the end skips the copy.
            System.arraycopy(array, index, array, index + 1, currentSize - index)
        }
        array[index] = `object`
        this.size++
    }

    fun add(
        `object`: Any?
    ) {
        if ((this.size + 1) > this.elements.size) {
            ensureCapacity(minCapacity = this.size + 1)
        }
        val array: Array<Any?> = this.elements
        val currentSize: Int = this.size
        array[currentSize] = `object`
        this.size = currentSize + 1
    }

    fun insertList(
        index: Int,
        list: ObjectArrayList
    ) {
        val count: Int = list.size
        // An empty source returns early, so no growth or shifting happens.
        if (count == 0) return
        if ((this.size + count) > this.elements.size) {
            ensureCapacity(minCapacity = this.size + count)
        }
        val array: Array<Any?> = this.elements
        val currentSize: Int = this.size
        if (index != currentSize) {
            System.arraycopy(array, index, array, count + index, currentSize - index)
        }
        // Copies only the first count live slots of the source and ignores its spare capacity.
        System.arraycopy(list.elements, 0, array, index, count)
        this.size += count
    }

    fun insertAllList(
        index: Int,
        c: List<Any?>
    ) {
        if (c.isEmpty()) return
        val count: Int = c.size
        if (this.size + count > this.elements.size) {
            ensureCapacity(minCapacity = this.size + count)
        }
        val array: Array<Any?> = this.elements
        val currentSize: Int = this.size
        if (index != currentSize) {
            System.arraycopy(array, index, array, index + count, currentSize - index)
        }
        for (position: Int in 0 until c.size) {
            array[index + position] = c.get(position)
        }
        this.size += count
    }

    fun insertAllCollection(
        index: Int,
        c: Collection<Any?>
    ): Boolean {
        if (c.isEmpty()) return false
        val count: Int = c.size
        if (this.size + count > this.elements.size) {
            ensureCapacity(minCapacity = this.size + count)
        }
        val array: Array<Any?> = this.elements
        val currentSize: Int = this.size
        if (index != currentSize) {
            System.arraycopy(array, index, array, index + count, currentSize - index)
        }
        // Writes elements in the collection's iteration order. The result is false only for empty
        // input.
        c.forEachIndexed { position, element ->
            array[position + index] = element
        }
        this.size += count
        return true
    }

    // Lazily created list view backed by this array
    fun asList(): List<Any?> {
        return this.listView ?: ObjectArrayListView(this).also {
            this.listView = it
        }
    }

    fun clear() {
        val array: Array<Any?> = this.elements
        val currentSize: Int = this.size
        // Only live slots are nulled, and the capacity is kept for reuse.
        for (position: Int in 0 until currentSize) {
            array[position] = null
        }
        this.size = 0
    }

    fun contains(
        element: Any?
    ): Boolean {
        val lastIndex: Int = this.size - 1
        if (0 <= lastIndex) {
            var position: Int = 0
            // The != test calls equals and handles null, so a null element matches a null slot.
            while (this.elements[position] != element) {
                if (position == lastIndex) return false
                position++
            }
            return true
        }
        return false
    }

    fun indexOf(
        element: Any?
    ): Int {
        val array: Array<Any?> = this.elements
        val currentSize: Int = this.size
        for (position: Int in 0 until currentSize) {
            if (element == array[position]) return position
        }
        return -1
    }

    fun remove(
        element: Any?
    ): Boolean {
        val position: Int = this.indexOf(element = element)
        if (0 <= position) {
            this.removeAt(index = position)
            return true
        }
        return false
    }

    fun removeAt(
        index: Int
    ): Any? {
        val array: Array<Any?> = this.elements
        val `object`: Any? = array[index]
        if (index != this.size - 1) {
            // Closes the gap by shifting later elements left. Removing the last element needs no
            // copy.
            System.arraycopy(array, index + 1, array, index, this.size - (index + 1))
        }
        // The decrement comes first, so the freed last slot is cleared next.
        this.size--
        array[this.size] = null
        return `object`
    }

    fun removeRange(
        fromIndex: Int,
        toIndex: Int
    ) {
        if (toIndex > fromIndex) {
            // When toIndex reaches size there is no tail to move. Example: with size 6, from 1 to
            // 3 copies slots 3..5 to 1..3, newSize becomes 4, and slots 4..5 are then nulled.
            if (toIndex < this.size) {
                val array: Array<Any?> = this.elements
                System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex)
            }
            val newSize: Int = this.size - (toIndex - fromIndex)
            val lastIndex: Int = this.size - 1
            if (newSize <= lastIndex) {
                var position: Int = newSize
                while (true) {
                    this.elements[position] = null
                    if (position == lastIndex) break else { position++ }
                }
            }
            this.size = newSize
        }
    }

    fun ensureCapacity(
        minCapacity: Int
    ) {
        val array: Array<Any?> = this.elements
        val oldCapacity = array.size
        // Doubles the capacity unless more is asked for: growing capacity 4 to hold 5 gives 8,
        // while capacity 0 gives exactly the requested 1.
        val newCapacity: Int = maxOf(a = minCapacity, b = oldCapacity * 2)
        val newElements: Array<Any?> = arrayOfNulls(size = newCapacity)
        System.arraycopy(array, 0, newElements, 0, oldCapacity)
        this.elements = newElements
    }
}
