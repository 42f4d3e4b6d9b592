/*
 * Decides whether two list entries, read as Modifier.Element, match for a diff: equal elements
 * match, and so do elements of the same runtime class.
 */
package unnamed

import androidx.compose.ui.Modifier

public class PagedDiffCallback(
    public val parent: PagedList,
    public var updateCallback: ModifierState,
    public var offset: Int,
    public var oldList: ObjectArrayList,
    public var newList: ObjectArrayList,
    public var detectMoves: Boolean,
) : DiffCallback {

    override fun areItemsEqual(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Both positions are shifted by offset, so position 0 reads content[offset] in each list.
        val oldItem = oldList.content[oldItemPosition + this.offset] as Modifier.Element
        val newItem = newList.content[this.offset + newItemPosition] as Modifier.Element
        return if (oldItem == newItem) {
            true
        } else {
            oldItem.javaClass === newItem.javaClass
        }
    }
}
