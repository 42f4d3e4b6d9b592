/*
 * Maps each active-tool state either to a mutable tool, which it sends downstream, or to nothing.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.model.items.isToolsApplied

import kotlinx.coroutines.flow.FlowCollector

class MutableToolFlowCollector(
    private val collector: FlowCollector<EditorTool.MutableTool>,
    private val model: HairstyleToolsViewModel,
): FlowCollector<ActiveToolState>{
    override suspend fun emit(value: ActiveToolState) {
        // A tool change in the model's category emits the new tool. Otherwise, if tools count as
        // applied for the current premium status, the stored currentActiveTool is sent again. Any
        // other state emits nothing.
        val tool =
            if (value.isToolChangedCategoryMutableTool(model.category)) {
                (value as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
            } else if (model.applyToolsFlow.value.isToolsApplied((model.billingManager as BillingManagerImpl).isPremium().value)) {
                model.currentActiveTool
            } else null
        // A null tool, including a null currentActiveTool, is dropped rather than emitted.
        tool?.let { collector.emit(it) }
    }
}
