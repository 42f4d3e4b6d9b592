/*
 * Adapts active-tool state changes into the nullable mutable tool that the downstream collector
 * should show for this category.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.ui.items.MusclesToolItem
import kotlinx.coroutines.flow.FlowCollector

class MusclesToolsViewModelSpecialCollector(
    private val collector: FlowCollector<EditorTool.MutableTool?>,
    private val model: MusclesToolsViewModel,
) : FlowCollector<ActiveToolState> {
    override suspend fun emit(value: ActiveToolState) {
        val currentCategory = model.category

        collector.emit(
             when {
                value.isToolChangedCategoryMutableTool(currentCategory) -> {
                    ((value as ActiveToolState.ToolChanged)
                        .tool as EditorTool.MutableTool)
                        .also {
                            // Only tools present in initialItems trigger effect activation, and no
                            // effect is activated when effectManager is null.
                            val item = model.initialItems[it.toolId]

                            if (item != null) {
                                model.effectManager?.activateEffect(item.toolId)
                            }
                        }
                }

                value.isOpacityChangedCategoryTool(currentCategory) -> {
                    (value as ActiveToolState.OpacityChanged)
                        .tool
                }

                // Whether tools count as applied depends on the premium state read from the
                // billing manager at the time of each emission.
                model.applyToolsFlow.value.isToolsApplied((model.billingManager as BillingManagerImpl).isPremium().value) -> {
                    model.currentActiveTool
                }

                else -> null
            }
        )
    }
}
