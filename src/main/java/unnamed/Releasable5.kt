/*
 * Single-method interface; release takes no arguments and returns nothing.
 */
package unnamed

interface Releasable5 {
    fun release()
}
