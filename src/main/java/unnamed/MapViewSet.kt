/*
 * Set view over a BackingMap whose meaning depends on data. A value of 0 makes it an entry set,
 * and any other value makes it a key set. Size, clearing, removal and membership all act on the
 * map directly, so changes show in both. Adding always throws.
 */
package unnamed

class MapViewSet(
    @JvmField val data: Int,
    @JvmField val map: BackingMap,
) : AbstractMutableSet<Any?>() {
    override fun add(element: Any?): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        map.clear()
    }
    override val size: Int get() = map.size
    override fun iterator(): MutableIterator<Any?> = when (data) {
        0 -> BackingMapEntryIterator(map)
        else -> BackingMapKeyIterator(map, Array<IteratorNode>(8) { KeyIteratorNode(1) })
    }

    override fun remove(element: Any?): Boolean = when (data) {
        // An entry is removed only when its key currently maps to that same value.
        0 -> element is Map.Entry<*, *> && map.remove(element.key, element.value)
        else -> {
            if (map.containsKey(element)) {
                map.remove(element)
                true
            } else {
                false
            }
        }
    }

    override fun contains(element: Any?): Boolean = when (data) {
        0 -> element is Map.Entry<*, *> && run {
            // A null lookup is ambiguous, so containsKey is used to tell a missing key from a key
            // mapped to null.
            val value = map.get(element.key)
            if (value != null) {
                value == element.value
            } else {
                element.value == null && map.containsKey(element.key)
            }
        }
        else -> map.containsKey(element)
    }
}
