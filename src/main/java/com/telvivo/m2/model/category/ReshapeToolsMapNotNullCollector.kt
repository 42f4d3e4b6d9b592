/*
 * Turns each active-tool state from an upstream flow into the mutable tool that the reshape screen
 * should show, and drops states that yield nothing. ReshapeToolsMapNotNullFlow gives each
 * downstream collector to this class. On every value, the class reads the view model's category,
 * radius holder and apply state.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.model.items.isToolsApplied
import kotlinx.coroutines.flow.FlowCollector

internal class ReshapeToolsMapNotNullCollector<T>(
    private val collector: FlowCollector<EditorTool.MutableTool>,
    private val model: ReshapeToolsViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val category = model.category
        val state = value as ActiveToolState
        // Branches are tried in order, so a tool change in this category wins over an opacity
        // change or an applied state.
        val result = if (state.isToolChangedCategoryMutableTool(category)) {
            // active tool has been changed
            val tool = (state as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
            val activeToolValue = tool.value
            model.activeToolRadius.set(activeToolValue)
            model.applyTool(activeToolValue, tool.toolId)
            tool
        } else if (state.isOpacityChangedCategoryTool(category)) {
            // opacity of active tool has been changed
            model.currentActiveTool
        } else if (model.applyToolsFlow.value.isToolsApplied((model.billingManager as BillingManagerImpl).isPremium().value)) {
            // tools have been applied
            model.currentActiveTool
        } else {
            null
        }
        // Null results, from the final branch or a null current tool, are not emitted downstream.
        if (result != null) collector.emit(result)
    }
}
