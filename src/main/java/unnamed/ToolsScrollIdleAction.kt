/*
 * After an 80 ms pause, acts only if the tools list is idle. It then detaches the scroll listener,
 * applies any pending tools state unless the view model is locked, and clears the pending
 * reference.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.ui.editor.tools.MainToolsFragment
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

// Waits briefly, then, once the tools list has stopped scrolling, applies the pending tools state.
suspend fun toolsScrollIdleAction(fragment: MainToolsFragment, scrollListener: ToolsScrollListener, actionAfterScrollEndedToolsState: Ref.ObjectRef<ToolsState?>) {
    delay(80.milliseconds)
    val binding = fragment.binding
    // If the binding is gone or the list is still scrolling, nothing happens, and both the
    // listener and the pending state stay in place.
    if (binding != null && (binding.recyclerView as RecyclerView).scrollState == RecyclerView.SCROLL_STATE_IDLE) {
        fragment.binding?.let { (it.recyclerView as RecyclerView).removeOnScrollListener(scrollListener) }
        actionAfterScrollEndedToolsState.element?.let {
            if (!fragment.viewModel.lockState.flow.value) {
                fragment.viewModel.selectToolsState(it, DispatchLambda(7, fragment, it))
            }
        }
        actionAfterScrollEndedToolsState.element = null
    }
}
