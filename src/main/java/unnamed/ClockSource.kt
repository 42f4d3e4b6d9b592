/*
 * Puts a millisecond uptime clock behind one method, which ImageTransformHelper implements with
 * SystemClock.
 */
package unnamed

interface ClockSource {

    /** @see SystemClock#uptimeMillis() */
    fun uptimeMillis(): Long
}
