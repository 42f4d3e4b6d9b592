/*
 * Declares a single release() call that implementing objects must provide.
 */
package unnamed

interface Releasable {
    fun release()
}
