package unnamed

/**
 * Exposes a width, height, count, readiness flag and index, with no setters.
 */
interface Metrics {
    fun getWidth(): Int

    fun getHeight(): Int

    fun getCount(): Int

    fun isReady(): Boolean

    fun getIndex(): Int
}
