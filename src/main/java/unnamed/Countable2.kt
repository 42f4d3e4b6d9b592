/*
 * Single-method contract for anything that reports an integer count.
 */
package unnamed

interface Countable2 {
    fun count(): Int
}
