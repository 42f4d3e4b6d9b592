/*
 * Exposes a count of entries, each entry's Long offset, and an index.
 */
package unnamed

interface IndexedSource {
    fun count(): Int
    fun offsetAt(index: Int): Long
    fun getIndex(): Int
}
