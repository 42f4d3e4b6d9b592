/*
 * Modifier element that carries three values into a LazyListBeyondBoundsNode. create sets them on
 * a new node and update reassigns them on an existing one. equals and hashCode let an unchanged
 * element be recognised.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation as Orientation2

private class TripleElement(
    val key: Metrics,
    val source: AssetCallback,
    val mode: Orientation2
) : ModifierNodeElement<ModifierNode>() {
    override fun create(): ModifierNode {
        val f = LazyListBeyondBoundsNode()
        f.itemsInfo = key
        f.intervalHolder = source
        f.orientation = mode
        return f
    }

    override fun update(node: ModifierNode) {
        val f = node as LazyListBeyondBoundsNode
        f.itemsInfo = key
        f.intervalHolder = source
        f.orientation = mode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripleElement) return false

        if (key != other.key) return false
        if (source != other.source) return false
        // mode is compared by identity, which matches equality for an enum value.
        if (mode !== other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + source.hashCode()
        // Mixes in a constant false flag before the mode
        result = HashHelper.mixBoolean(31 * result, 31, false)
        // The mode hash is added without a final multiply.
        result = result + mode.hashCode()
        return result
    }

    override fun InspectorInfo.inspectableProperties() {
    }
}
