package unnamed

import com.telvivo.m2.ui.editor.tools.RetouchToolsFragment
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar

class RetouchOpacityListener(
    val fragment: RetouchToolsFragment
) : StartPointSeekBar.OnValueChangeListener, StartPointSeekBar.OnValueCommitListener {

    /**
     * Fires during drag; stores opacity and updates the live preview, but launches no job.
     */
    override fun onValueChanged(value: Double) {
        val viewModel = fragment.getViewModel()
        val opacityValue = RoundingUtils.round(value)

        // With no selected tool, or an id missing from the lazy map, the change is dropped.
        val selectedItem = viewModel.toolItems.value.firstOrNull { it.isSelected }
        if (selectedItem != null) {
            val toolEntry = viewModel.getLazyMap()[selectedItem.toolId]
            if (toolEntry != null) {
                var loadingState = viewModel.loadingState
                // Retries until loadingState is set to true, whatever it held before.
                while (true) {
                    val currentState = loadingState.value
                    if (loadingState.compareAndSet(currentState, true)) {
                        break
                    }
                }
                viewModel.selectionStore.setOpacity(toolEntry, opacityValue)
                val origin = toolEntry.origin
                val currentOrigin = (viewModel.currentToolState)?.origin
                // The renderer is touched only when the edited tool is the one currently shown.
                if (origin == currentOrigin) {
                    viewModel.retouchRenderer.setRetouchToolOpacity(opacityValue)
                }
            }
        }
    }

    /**
     * Stores the final value as onValueChanged does, then may launch a job in the view model's
     * scope.
     */
    override fun onValueCommitted(value: Double) {
        val viewModel = fragment.getViewModel()
        val opacityValue = RoundingUtils.round(value)

        val retouchRenderer = viewModel.retouchRenderer
        val currentTool = viewModel.toolItems.value.firstOrNull { it.isSelected }

        if (currentTool != null) {
            val selectedTool = viewModel.getLazyMap()[currentTool.toolId]
            if (selectedTool != null) {
                val origin = selectedTool.origin
                var loadingState = viewModel.loadingState
                while (true) {
                    val currentState = loadingState.value
                    if (loadingState.compareAndSet(currentState, true)) {
                        break
                    }
                }
                viewModel.selectionStore.setOpacity(selectedTool, opacityValue)
                val currentOrigin = (viewModel.currentToolState)?.origin
                // The job runs only if the tool is both current and already applied; otherwise
                // only the stored opacity changes.
                if (origin == currentOrigin && origin == (viewModel.appliedToolState)?.origin) {
                    CoroutineLauncher.launch(
                        scope = CoroutineScopes.forViewModel(viewModel),
                        block = SuspendTaskContinuation(
                            opacityValue,
                            viewModel,
                            retouchRenderer.retouchMask,
                            retouchRenderer.retouchStartImage,
                            retouchRenderer.retouchBrushLayer,
                            null,
                        ),
                    )
                }
            }
        }
    }
}
