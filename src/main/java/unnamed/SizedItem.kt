/*
 * Declares one accessor that reports an item's size as a Long.
 */
package unnamed

interface SizedItem {
    fun getSize(): Long
}
