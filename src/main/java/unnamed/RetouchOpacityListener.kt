/*
 * Relays opacity slider moves and releases to the retouch tools. Both callbacks take the selected
 * tool from the UI state, find its editor entry and store the opacity through the tools
 * repository. They push that opacity to the retouch surface only when the tool is the currently
 * active one. Changing and committing run the same steps, so every drag step is saved, not only
 * the final release.
 */
package unnamed

import com.telvivo.m2.ui.editor.tools.RetouchToolsFragment
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar

class RetouchOpacityListener(
    val fragment: RetouchToolsFragment
) : StartPointSeekBar.OnValueChangeListener, StartPointSeekBar.OnValueCommitListener {

    override fun onValueChanged(value: Double) {
        val viewModel = fragment.getViewModel()
        val opacityValue = RoundingUtils.round(value).toInt()

        // A null tools list or no selected tool leaves both the repository and the surface
        // untouched.
        val selectedItem = viewModel.uiState.value.tools?.firstOrNull { it.isSelected }
        if (selectedItem != null) {
            // A selected id with no editor entry is ignored.
            val toolEntry = viewModel.editorTools[selectedItem.toolId]
            if (toolEntry != null) {
                viewModel.toolsRepository.setOpacity(toolEntry, opacityValue)
                val origin = toolEntry.toolId
                val currentOrigin = viewModel.currentActiveTool?.toolId
                if (origin == currentOrigin) {
                    fragment.editorViewModel.surfaceHolder.retouchSurfaceManager?.setRetouchToolOpacity(opacityValue)
                }
            }
        }
    }

    override fun onValueCommitted(value: Double) {
        val viewModel = fragment.getViewModel()
        val opacityValue = RoundingUtils.round(value).toInt()

        // The surface manager may be null, in which case the opacity is saved but nothing is
        // drawn.
        val retouchRenderer = fragment.editorViewModel.surfaceHolder.retouchSurfaceManager
        val currentTool = viewModel.uiState.value.tools?.firstOrNull { it.isSelected }

        if (currentTool != null) {
            val selectedTool = viewModel.editorTools[currentTool.toolId]
            if (selectedTool != null) {
                val origin = selectedTool.toolId
                viewModel.toolsRepository.setOpacity(selectedTool, opacityValue)
                val currentOrigin = viewModel.currentActiveTool?.toolId
                // Only the tool currently shown takes the released value on the surface.
                if (origin == currentOrigin) {
                    retouchRenderer?.setRetouchToolOpacity(opacityValue)
                }
            }
        }
    }
}
