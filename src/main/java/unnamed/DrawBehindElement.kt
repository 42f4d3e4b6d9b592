/*
 * Carries an onDraw lambda into a DrawBehindNode: create builds a node holding it, and update puts
 * it into an existing node. Equality compares the lambda by reference, so each new lambda instance
 * counts as a changed element.
 */
package unnamed

/**
 * An element that draws behind the modified content using the provided [onDraw] callback.
 */
private class DrawBehindElement(
    val onDraw: DrawScope.() -> Unit
) : ModifierNodeElement<DrawBehindNode>() {
    override fun create(): DrawBehindNode = DrawBehindNode().also {
        it.onDraw = onDraw
    }

    override fun update(node: DrawBehindNode) {
        node.onDraw = onDraw
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "drawBehind"
        properties["onDraw"] = onDraw
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawBehindElement) return false

        return onDraw === other.onDraw
    }

    override fun hashCode(): Int {
        return onDraw.hashCode()
    }
}
