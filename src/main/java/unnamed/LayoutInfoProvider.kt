/*
 * Exposes a layout node with its pointer state, children and attachment status.
 */
package unnamed

import androidx.compose.ui.node.LayoutNode

interface LayoutInfoProvider : LayoutInfoBase {
    fun getNodeInfo(): PointerState
    fun getChildrenInfo(): List<*>
    fun isAttached(): Boolean
    fun getLayoutNode(): LayoutNode
}
