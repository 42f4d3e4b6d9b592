/*
 * Compose modifier element that carries start, top, end and bottom padding into a PaddingNode,
 * always right-to-left aware. The constructor rejects negative sides, create() builds the node,
 * and update() rewrites all five fields on a reused node.
 */
package unnamed

internal class PaddingElement(
    val start: Dp,
    val top: Dp,
    val end: Dp,
    val bottom: Dp,
    val inspectorInfo: InspectorInfo.() -> Unit
) : ModifierNodeElement<PaddingNode>() {
    // Unspecified (NaN) values are allowed
    init {
        // NaN passes because NaN >= 0f is false but isNaN() is true, while a side of -1 fails both
        // tests and throws IllegalArgumentException.
        require(
            (start.value >= 0f || start.value.isNaN()) &&
                (top.value >= 0f || top.value.isNaN()) &&
                (end.value >= 0f || end.value.isNaN()) &&
                (bottom.value >= 0f || bottom.value.isNaN())
        ) { "Padding must be non-negative" }
    }

    override fun create() = PaddingNode(
        start = start,
        top = top,
        end = end,
        bottom = bottom,
        rtlAware = true
    )

    override fun update(node: PaddingNode) {
        node.start = start
        node.top = top
        node.end = end
        node.bottom = bottom
        node.rtlAware = true
    }

    override fun InspectorInfo.inspectableProperties() {
        inspectorInfo()
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        // rtlAware is always true here, so this term adds the same constant to every hash.
        result = 31 * result + true.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Compares only the four sides; inspectorInfo is ignored, so two elements that differ only
        // in it are equal.
        val otherModifier = other as? PaddingElement ?: return false
        return start == otherModifier.start &&
            top == otherModifier.top &&
            end == otherModifier.end &&
            bottom == otherModifier.bottom
    }
}
