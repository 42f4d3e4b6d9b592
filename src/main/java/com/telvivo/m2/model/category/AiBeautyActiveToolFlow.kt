package com.telvivo.m2.model.category

import android.graphics.Bitmap
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.view.manager.AiBeautyActiveTool
import com.telvivo.m2.opengl.view.manager.AiBeautyPreparingTool
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Maps active tool state changes of the view model's category to the current mutable tool.
 * When a mutable tool is changed, its AI beauty item is looked up in initialItems and:
 *   • If an AI result exists for it → activateAiBeautyTool(AiBeautyActiveTool(id, prepared, result), value)
 *   • Else → sets inProgressFlow to true and calls
 *     prepareAiBeautyTool(AiBeautyPreparingTool(id, AiBeautyToolPreparedCallback))
 * When an opacity change → emits currentActiveTool
 * When tools are applied → emits currentActiveTool
 * Otherwise → emits null
 */
internal class AiBeautyActiveToolFlow(
    private val sourceFlow: Flow<ActiveToolState>,
    private val viewModel: AiBeautyToolsViewModel,
) : Flow<EditorTool.MutableTool?> {

    /**
     * Each collection subscribes to sourceFlow anew and emits exactly one value for every source
     * state, null included.
     */
    override suspend fun collect(collector: FlowCollector<EditorTool.MutableTool?>) {
        sourceFlow.collect { state ->
            val categoryId = viewModel.category
            // The category is read again for every state, so a changed category applies to the
            // next state.
            val result = if (state.isToolChangedCategoryMutableTool(categoryId)) {
                // Both casts depend on the check above guaranteeing a ToolChanged state that
                // carries a MutableTool; any other shape would throw here.
                val tool = (state as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
                // Look up the corresponding AI beauty item
                val item = viewModel.initialItems[tool.toolId]
                // With no matching initial item nothing is activated or prepared, yet the tool is
                // still emitted.
                item?.let { aiItem ->
                    val value = tool.value
                    val surfaceManager = viewModel.surfaceManager
                    val toolId = aiItem.toolId
                    // Activate directly when the AI result is already available
                    if (toolId in viewModel.aiResultMap) {
                        // Falls back to a 1x1 bitmap when nothing is prepared
                        val fromBitmap = viewModel.preparedMap[toolId]
                            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        val toBitmap = viewModel.aiResultMap[toolId]!!
                        surfaceManager.activateAiBeautyTool(
                            AiBeautyActiveTool(
                                toolId,
                                fromBitmap,
                                toBitmap,
                            ),
                            value,
                        )
                    } else {
                        // Need to prepare: mark in progress, start prepare
                        viewModel.inProgressFlow.update { true }
                        // The callback holds the value from this state, so later value changes do
                        // not reach this preparation.
                        val preparedCallback = ToolPreparedCallback(viewModel, value)
                        surfaceManager.prepareAiBeautyTool(
                            AiBeautyPreparingTool(toolId) { before, after -> preparedCallback(toolId, before, after) },
                        )
                    }
                }
                // The changed tool is emitted whether it was activated at once or is still
                // preparing.
                tool
            } else if (state.isOpacityChangedCategoryTool(categoryId)) {
                // Opacity changed → re-emit the current tool
                viewModel.currentActiveTool
            } else if (viewModel.applyToolsFlow.value.isToolsApplied(
                    (viewModel.billingManager as BillingManagerImpl).isPremium().value,
                )
            ) {
                // Tools applied → re-emit the current tool
                viewModel.currentActiveTool
            } else {
                // Null covers every other state, including a null state or a change from another
                // category.
                null
            }
            // The surface side effects above run before downstream sees the emitted tool.
            collector.emit(result)
        }
    }
}
