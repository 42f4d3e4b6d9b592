/*
 * Single-method interface that reports an integer size on each call.
 */
package unnamed

interface SizeProvider {
    fun size(): Int
}
