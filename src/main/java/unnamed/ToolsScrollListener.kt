/*
 * One-shot scroll listener: when the tools list settles to idle, it removes itself, selects the
 * tool held in pendingItem and then clears it. Non-idle states are ignored. The pending tool is
 * cleared even when selection is skipped, so the Ref's owner always sees null afterwards.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.ui.editor.tools.MainToolsFragment
import kotlin.jvm.internal.Ref

class ToolsScrollListener(
    private val fragment: MainToolsFragment,
    private val pendingItem: Ref.ObjectRef<ToolItem?>,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        (fragment.binding!!.toolsList as RecyclerView).removeOnScrollListener(this)
        val item = pendingItem.element
        // The pending tool is only selected while the view model is not busy.
        if (item != null && !fragment.viewModel.processing.state.value) {
            fragment.viewModel.selectTool(item) { fragment.onToolSelected(item) }
        }
        pendingItem.element = null
    }
}
