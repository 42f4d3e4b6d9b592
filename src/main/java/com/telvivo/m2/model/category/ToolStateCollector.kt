/*
 * Maps each ActiveToolState from the model's tool source to a nullable SimpleTool and passes it
 * downstream, one result per state.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.isToolChangedCategorySimpleTool
import com.telvivo.m2.model.items.isToolsApplied
import kotlinx.coroutines.flow.FlowCollector

class ToolStateCollector(
    private val downstream: FlowCollector<EditorTool.SimpleTool?>,
    private val model: AiRemoveToolsViewModel
) : FlowCollector<ActiveToolState> {
    override suspend fun emit(value: ActiveToolState) {
        // Order matters: a tool change for the model's category wins; otherwise the current tool
        // is kept only while the applied tools count as applied for the premium status, else null
        // is emitted.
        val result = when {
            // The casts rely on isToolChangedCategorySimpleTool having matched a ToolChanged
            // holding a SimpleTool.
            value.isToolChangedCategorySimpleTool(model.category) -> (value as ActiveToolState.ToolChanged).tool as EditorTool.SimpleTool
            // Premium status is read once per emitted state.
            model.applyToolsFlow.value.isToolsApplied((model.billingManager as BillingManagerImpl).isPremium().value) -> model.currentActiveTool
            else -> null
        }
        downstream.emit(result)
    }
}
