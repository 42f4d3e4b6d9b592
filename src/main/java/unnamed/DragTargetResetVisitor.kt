package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * Traversal callback with two modes: mode 0 clears the drag and drop target reference of every
 * active node, mode 1 cancels the traversal at the first node that stops it.
 */
class DragTargetResetVisitor private constructor(
    val mode: Int,
    val resultRef: Ref.BooleanRef
) : Function1<Any?, TraversalAction> {

    /**
     * Mode 1: the first node whose stopsTraversal is true sets the result to false and cancels the
     * traversal.
     */
    constructor(resultRef: Ref.BooleanRef) : this(1, resultRef)

    /**
     * Mode 0; the event and node arguments are not kept.
     */
    constructor(event: DragAndDropEvent, node: Node, resultRef: Ref.BooleanRef) : this(0, resultRef)

    override operator fun invoke(currentNode: Any?): TraversalAction {
        when (mode) {
            0 -> {
                val node = currentNode as Node
                // An inactive node is skipped together with its whole subtree, so none of its
                // descendants are cleared.
                if (!node.active) return TraversalAction.SkipSubtreeAndContinueTraversal
                if (node.pendingTarget != null) {
                    ErrorChecks.fail("DragAndDropTarget self reference must be null at the start of a drag and drop session")
                }
                // clear out any references between the node and the drag target
                node.pendingTarget = null
                resultRef.element = resultRef.element
                return TraversalAction.ContinueTraversal
            }
            else -> {
                // Any mode other than 0 takes this branch.
                if ((currentNode as TraversableNode).stopsTraversal) {
                    resultRef.element = false
                    return TraversalAction.CancelTraversal
                }
                return TraversalAction.ContinueTraversal
            }
        }
    }
}
