/*
 * Element that lets a coroutine suspend on a LayoutSignal until first layout; the signal is
 * created once, and creating it asks the node to relayout if it is attached.
 */
package unnamed

internal class AwaitFirstLayoutModifier : ModifierNodeElement<AwaitFirstLayoutNode>() {
    var node: AwaitFirstLayoutNode? = null
    var firstLayout: LayoutSignal? = null

    override fun createNode(): AwaitFirstLayoutNode = AwaitFirstLayoutNode(this)
    override fun update(node: AwaitFirstLayoutNode) {}
    override fun hashCode(): Int = 234
    /**
     * Identity equality with a constant hash, so each instance counts as a distinct element.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun InspectorInfo.inspectableProperties() { name = "AwaitFirstLayoutModifier" }

    /** Suspends the coroutine, until the layout is first calculated. */
    suspend fun awaitFirstLayout() {
        (firstLayout ?: LayoutSignal().also { firstLayout = it }.also { node?.takeIf { node -> node.isAttached }?.requestRelayout() }).await()
    }
}
