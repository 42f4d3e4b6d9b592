/*
 * Item exposing an amount and a weight, with a priority that defaults to zero.
 */
package unnamed

interface WeightedItem {
    fun priority(): Int {
        return 0
    }

    fun amount(): Int

    fun getWeight(): Weight

    @ServiceMarker
    interface Tag
}
