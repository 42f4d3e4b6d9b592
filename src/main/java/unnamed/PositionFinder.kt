/*
 * Finds the integer position of an arbitrary, possibly null, item.
 */
package unnamed

interface PositionFinder {
    fun findPosition(item: Any?): Int
}
