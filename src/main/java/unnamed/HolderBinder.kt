/*
 * Declares how to acquire a BoundHolder from a source, check availability and release it.
 */
package unnamed

interface HolderBinder {
    fun acquire(source: HolderSource): BoundHolder

    fun isAvailable(): Boolean

    fun release(holder: BoundHolder)
}
