/*
 * Iterates the keys of a mutable hash trie map and allows removal during iteration. next fails if
 * the map's modCount differs from the count captured at creation or at the last remove, records
 * the key under the cursor, then advances. remove deletes the last returned key through the map.
 * When keys remain, it rebuilds the cursor path from the root to the key that was next, since
 * removal can restructure the trie, then resyncs expectedModCount.
 */
package unnamed

open class PersistentHashMapIterator<K>(
    val map: HashTrieMapBuilder<K, *>,
    path: Array<TrieNodeCursor<K, *, *>>
) : HashTrieBaseIterator<K, Any?>(map.node, path), MutableIterator<K> {
    
    var lastKey: Any? = null
    /**
     * Set by next and cleared by remove, so remove is allowed once per call to next.
     */
    var canRemove = false
    var expectedModCount = map.modCount

    override fun next(): K {
        if (map.modCount != expectedModCount) ModificationErrors.concurrentModification()
        if (!hasNextValue) IteratorErrors.noSuchElement()
        
        path[currentIndex].also { k ->
            lastKey = k.buffer[k.index]
            canRemove = true
        }
        return super.next()
    }

    override fun remove() {
        if (!canRemove) IteratorErrors.illegalState()

        if (hasNextValue) {
            if (!hasNextValue) IteratorErrors.noSuchElement()
            val currentKey = path[currentIndex].buffer[path[currentIndex].index]
            (map as MutableMap<Any?, Any?>).remove(lastKey)
            // The key saved before removal is used to locate the next element again; a null key
            // hashes as 0.
            rebuildPath(currentKey?.hashCode() ?: 0, map.node, currentKey, 0)
        } else {
            (map as MutableMap<Any?, Any?>).remove(lastKey)
        }

        lastKey = null
        canRemove = false
        expectedModCount = map.modCount
    }

    fun rebuildPath(
        hashCode: Int,
        node: HashTrieNode<K, *>,
        currentKey: Any?,
        currentHashCode: Int
    ) {
        // Each trie level consumes 5 hash bits, so the level times 5 is the shift: levels 0 to 6
        // use shifts 0 to 30, and deeper nodes are searched linearly.
        val hash = currentHashCode * 5
        
        if (hash <= 30) {
            // Navigate to the correct position at the current level
            val bit = 1 shl HashBits.segment(hashCode, hash)
            
            if (node.hasBit(bit)) {
                // Found the key at this level
                val index = node.indexOfBit(bit)
                val iterator = path[currentHashCode]
                val buffer = node.buffer
                
                // The size is twice the bit count because the buffer stores keys and values as
                // pairs.
                iterator.reset(buffer, Integer.bitCount(node.bitmap) * 2, index)
                currentIndex = currentHashCode
            } else {
                // Need to go deeper
                val childIndex = node.childCount(bit)
                val childNode = node.child(childIndex)
                
                path[currentHashCode].reset(
                    node.buffer,
                    Integer.bitCount(node.bitmap) * 2,
                    childIndex
                )
                
                rebuildPath(hashCode, childNode, currentKey, currentHashCode + 1)
            }
        } else {
            // At max depth - find exact key position
            path[currentHashCode].reset(node.buffer, node.buffer.size, 0)
            
            // Steps by 2 because the buffer alternates keys and values.
            while (path[currentHashCode].buffer[path[currentHashCode].index] != currentKey) {
                path[currentHashCode].index += 2
            }
            
            currentIndex = currentHashCode
        }
    }
}
