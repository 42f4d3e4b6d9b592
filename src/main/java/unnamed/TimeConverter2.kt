/*
 * Declares scaleValue, which takes an integer unit and a duration, and unscaleValue, which takes a
 * duration alone; both return Long.
 */
package unnamed

interface TimeConverter2 {
    fun scaleValue(unit: Int, durationTime: Long): Long

    fun unscaleValue(durationTime: Long): Long
}
