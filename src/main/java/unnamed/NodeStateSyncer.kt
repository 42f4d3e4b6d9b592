/*
 * Syncs a state value between an owner node and the nodes visited during a traversal, with
 * storeResult choosing the direction.
 */
package unnamed

internal class NodeStateSyncer(
    private val invertStateValue: StateNode, // owner
    private val storeResult: Int
) : (VisitorNode) -> Any? {
    override fun invoke(ctx: VisitorNode): Any? {
        return when(storeResult){
            // Pushes the owner's pendingValue down, marks the node dirty only when the value
            // changes, and skips that node's subtree.
            0 -> {
                (ctx as StateNode).run{
                    val newStateValue = invertStateValue.pendingValue

                    if (stateValue != newStateValue) {
                        stateValue = newStateValue
                        markDirty()
                    }
                }
                TraversalResult.SkipSubtreeAndContinueTraversal
            }
            else -> {
                invertStateValue.apply {
                    stateValue = (ctx as StateNode).pendingValue
                }
                false
            }
        }

    }
}
