/*
 * Runnable that moves the tools list to the selected tool. Mode 0 scrolls straight to the
 * selection's index. Mode 1 finds the tool by id and jumps to within 12 items of it if it is
 * farther off. It then sets the scroller's target, posts a follow-up task after 50 ms and clears
 * the view model's pending tool.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import com.telvivo.m2.ui.editor.tools.AiBeautyToolsFragment
import kotlinx.coroutines.flow.update

class ToolsScrollTask private constructor(
    @JvmField val mode: Int,
    @JvmField val fragment: AiBeautyToolsFragment,
    @JvmField val selection: ToolSelection
) : Runnable {
    /**
     * The two public constructors differ only in parameter order, and that order alone picks the
     * mode.
     */
    constructor(fragment: AiBeautyToolsFragment, selection: ToolSelection) : this(0, fragment, selection)

    constructor(selection: ToolSelection, fragment: AiBeautyToolsFragment) : this(1, fragment, selection)

    override fun run() {
        when (mode) {
            0 -> fragment.scrollToolsTo(selection.selected.index)
            else -> {
                val matchingIndex =
                    selection.items.indexOfFirst { it.id == selection.selected.id };
                if (matchingIndex != -1) {
                    val manager =
                        fragment.toolsList().layoutManager as LinearLayoutManager;
                    val firstVisible = manager.findFirstCompletelyVisibleItemPosition();
                    // Example: with the tool at index 40 and the first fully visible item at 5, 40
                    // is more than 17, so the list jumps to 28 before the targeted scroll.
                    if (matchingIndex + 12 < firstVisible) {
                        fragment.toolsList().scrollToPosition(matchingIndex + 12);
                    } else if (matchingIndex > firstVisible + 12) {
                        fragment.toolsList().scrollToPosition(matchingIndex - 12);
                    }
                    fragment.toolsScroller.setTargetPosition(matchingIndex);
                    fragment.toolsList().postDelayed(ToolsFragmentTask(fragment, 2), 50L);
                }
                // Runs whether or not the tool was found, so a pending request is cleared even
                // when its id matches no item.
                fragment.viewModel().pendingTool.update { null };
            }
        }
    }
}
