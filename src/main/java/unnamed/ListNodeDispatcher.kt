/*
 * Emits the child jobs found in a job handle's current state to a collector.
 */
package unnamed

class ListNodeDispatcher(private val handle: JobHandle) {

    // Yields every child job reachable from the handle's current state.
    suspend fun collect(collector: FlowCollector3) {
        when (val state = handle.state()) {
            is ChildNode -> collector.yieldItem(state.childJob)
            is IncompleteState -> {
                val list = state.list() ?: return
                var node: LinkedNode = list.next() as LinkedNode
                // The list loops back to itself: the walk starts after it, stops on return, and
                // skips nodes that are not children.
                while (node != list) {
                    when (node) {
                        is ChildNode -> collector.yieldItem(node.childJob)
                    }
                    node = node.nextNode()
                }
            }
        }
    }
}
