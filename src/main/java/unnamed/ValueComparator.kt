/*
 * Declares a change callback plus an equality test for two arbitrary values.
 */
package unnamed

interface ValueComparator {
    fun onChange(value: MapHolder2?)
    fun matches(left: Any?, right: Any?): Boolean
}
