/*
 * Receives Android drag events for a view and hands them to a root drag-and-drop node. On drag
 * start it visits the node tree to learn whether any target is interested, then notifies each
 * listener in the set. Enter, exit, location, drop and end events go straight to the root node,
 * and the end event also empties the listener set.
 */
package unnamed

import android.view.DragEvent
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Bridge from Android system drag events to the drag and drop node tree.
 *
 * Keeps the root node and the set of nodes interested in the current drag, and dispatches
 * each incoming drag event to them.
 */
internal class DragDispatcher(rootView: DragOwner) : View.OnDragListener, Matcher2 {
    /**
     * Created with size 0L, this root receives every forwarded event and is where the tree visit
     * starts.
     */
    private val rootNode: RootDragAndDropNode = RootDragAndDropNode().also { it.size = 0L }
    private val listeners = ListenerSet2(0)
    val modifier = DragModifierElement(this)

    override fun matches(node : RootDragAndDropNode) : Boolean{
        // The result depends only on membership in listeners, so after ACTION_DRAG_ENDED clears
        // the set this returns false for every node.
        return listeners.contains(node)
    }

    override fun onDrag(view: View?, event : DragEvent) : Boolean {
        // Each event is wrapped once here, and every callee for that event gets the same wrapper.
        val start = ClosingCallback(event, 24)
        return when(event.action)  {
            DragEvent.ACTION_DRAG_STARTED -> {
                val interested = Ref.BooleanRef()
                val visitor = DragStartVisitor(start, rootNode, interested)
                // The visitor runs on the root first, and descendants are visited only if it
                // answers ContinueTraversal.
                if (visitor.invoke(rootNode) == TraversalResult.ContinueTraversal) {
                    NodeTraversal.traverseDescendants(rootNode, visitor)
                }
                val contentHasTargets = interested.element
                listeners.forEach { (it as DragListenerNode).onStarted(start) }
                // Android sends later events of this drag to the view only when this is true.
                contentHasTargets
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                rootNode.onEntered(start)
                // Android ignores the return value for enter, exit and location events.
                false
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                rootNode.onExited(start)
                false
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                rootNode.onMoved(start)
                false
            }
            DragEvent.ACTION_DROP -> {
                // The root's answer becomes the drop result reported back to the system.
                rootNode.onDrop(start)
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                rootNode.onEnded(start)
                listeners.clear()
                false
            }
            else -> false
        }
    }
}
