/*
 * Turns active-tool states into the simple tool to show for the view model's category, and may
 * start applying a newly chosen tool. On a tool change in the category it applies the tool only if
 * nothing is loading or processing, the tool is not yet applied and its mask is loaded; otherwise
 * it refreshes activated items. For any other state it emits the current active tool when tools
 * count as applied for the premium status, else null.
 */
package com.telvivo.m2.model.category

import androidx.lifecycle.viewModelScope
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.isToolChangedCategorySimpleTool
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.isToolsApplied
import kotlinx.coroutines.flow.FlowCollector

class FixToolsStateCollector(
    private val collector: FlowCollector<EditorTool.SimpleTool?>,
    private val viewModel: FixToolsViewModel
): FlowCollector<ActiveToolState>{

    override suspend fun emit(state: ActiveToolState) {

        if(state.isToolChangedCategorySimpleTool(viewModel.category)) {

            // The casts rely on the check above having matched a ToolChanged state holding a
            // SimpleTool.
            val tool = (state as ActiveToolState.ToolChanged).tool as EditorTool.SimpleTool
            val toolId = tool.toolId
            if (!viewModel.loadingProgressFlow.value) {

                // Any state other than Idle means a result is pending, so no new apply starts.
                val isProcessing = viewModel.waitingResultFlow.value !is FixToolsViewModel.ProcessingState.Idle

                if (!isProcessing) {

                    val isToolApplied = viewModel.appliedTools.contains(toolId)

                    if (!isToolApplied) {
                        val isLoaded = viewModel.loadedMasks.containsKey(toolId)

                        if (isLoaded) {
                            viewModel.viewModelScope.launchWithExceptionHandler(
                                context = viewModel.dispatcherProvider.Default,
                                block = { viewModel.applyTool(toolId) }
                            )
                        } else {
                            viewModel.updateActivatedItems()
                        }
                    }
                }
            }
            // Reached whether an apply was started or skipped.
            collector.emit(tool)
        } else {
            val isToolApplied =
                viewModel.applyToolsFlow.value.isToolsApplied(
                    (viewModel.billingManager as BillingManagerImpl).isPremium().value
                )

            collector.emit(if (isToolApplied) viewModel.currentActiveTool else null)
        }
    }


}
