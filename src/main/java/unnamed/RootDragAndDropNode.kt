/*
 * Attaches the dispatcher's existing root node as a modifier element, with equality decided by
 * identity.
 */
package unnamed

class RootDragAndDropNode(
    val dispatcher: DragDispatcher
) : ModifierNodeElement<DragDispatcherNode>() {
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = dispatcher.rootNode.hashCode()

    override fun create(): DragDispatcherNode = dispatcher.rootNode

    /**
     * There is nothing to copy, because create returns the dispatcher's own node rather than a new
     * one.
     */
    override fun update(node: DragDispatcherNode) {}

    override fun InspectorInfo.inspectableProperties() {
        name = "RootDragAndDropNode"
    }
}
