/*
 * Read-only contract for an item's title, enabled state and float weight.
 */
package unnamed

interface ItemInfo {
    val title: String
    val isEnabled: Boolean
    val weight: Float
}
