/*
 * Turns a stream of ActiveToolState into a stream of tools for the model's category and passes a
 * tool to the wrapped collector only when one is chosen. A tool change to a mutable tool in this
 * category also activates the render effect of its initial config. Opacity changes in this
 * category, and tools counted as applied, re-send the model's current active tool. Any other state
 * sends nothing.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.ui.items.BodyToolItem
import kotlinx.coroutines.flow.FlowCollector

class ActiveToolCollector<T>(
    private val collector: FlowCollector<T>,
    private val model: BodyToolsViewModel,
) : FlowCollector<ActiveToolState> {
    override suspend fun emit(activeToolState: ActiveToolState) {
        val category = model.category
        val tool = when {
            // The branches are checked in order and the first match wins, so a tool change takes
            // priority over an opacity change or the applied-tools check.
            activeToolState.isToolChangedCategoryMutableTool(category) -> {
                val selectedTool =
                    (activeToolState as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
                val initialConfig =
                    model.initialItems[selectedTool.toolId]
                // An effect is activated only when initialItems has an entry for the tool id and
                // effectManager is not null.
                initialConfig?.let {
                    model.effectManager?.activateEffect(initialConfig.renderConfig.type)
                }
                selectedTool
            }

            activeToolState.isOpacityChangedCategoryTool(category) -> {
                model.currentActiveTool
            }

            // The premium flag is read from the billing manager's current value when each state
            // arrives.
            model.applyToolsFlow.value.isToolsApplied(
                (model.billingManager as BillingManagerImpl).isPremium().value
            ) -> {
                model.currentActiveTool
            }

            else -> null
        }
        tool?.let {
            collector.emit(it as T)
        }
    }
}
