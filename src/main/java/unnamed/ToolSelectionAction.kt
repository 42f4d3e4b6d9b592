/*
 * Runnable callback that applies a tool selection in one of two tools screens, chosen by
 * captureMethod. Value 0 drives the AI beauty fragment, and any other value drives the hairstyle
 * fragment. Each branch selects the tool at position.index and scrolls the list there. It also
 * scrolls to previousPosition when that differs from selectedToolPosition, and finally refreshes
 * the editor host.
 */
package unnamed

import com.telvivo.m2.ui.editor.tools.AiBeautyToolsFragment
import com.telvivo.m2.ui.editor.tools.HairstyleToolsFragment

internal class ToolSelectionAction(
    private val fragment: ToolsFragment,
    private val tools: List<@JvmWildcard Any>,
    private val position: Holder2,
    private val previousPosition: Holder2,
    private val selectedToolPosition: Int,
    private val captureMethod: Int
) : () -> Unit {
    override fun invoke() {
        // The cast in each branch throws ClassCastException if fragment or the list item does not
        // match the chosen screen. An out-of-range position.index throws
        // IndexOutOfBoundsException.
        when (captureMethod) {
            0 -> {
                val bareFragment = fragment as AiBeautyToolsFragment
                bareFragment.viewModel.selectItem(tools[position.index] as AiBeautyItem)
                bareFragment.scrollGroupTo(position.index)
                if (previousPosition.index != selectedToolPosition) {
                    bareFragment.scrollToolsTo(previousPosition.index)
                }
                bareFragment.editorHost().refresh()
            }

            else -> {
                val hairFragment = fragment as HairstyleToolsFragment

                // Creates a new scroller on each call, so the target set below applies only to
                // this scroll.
                hairFragment.toolsScroller = ContextHelper(hairFragment.requireContext())
                hairFragment.viewModel.onToolSelected((tools[position.index] as HairstyleToolItem).toolId, hairFragment.requireContext())

                // плавная прокрутка списка инструментов к выбранной позиции
                hairFragment.toolsScroller.setTargetPosition(position.index)

                // When the RecyclerView has no layout manager, the smooth scroll is skipped.
                hairFragment.binding.recyclerView.layoutManager?.startSmoothScroll(hairFragment.toolsScroller)

                if (previousPosition.index != selectedToolPosition) {
                    hairFragment.smoothScrollTo(previousPosition.index)
                }
                hairFragment.editorHost().refresh()

            }
        }
    }
}
