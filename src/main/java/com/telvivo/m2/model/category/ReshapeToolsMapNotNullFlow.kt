/*
 * Adapts a StateFlow into a flow of mutable tools. Each collect subscribes to the source through a
 * new ReshapeToolsMapNotNullCollector bound to the view model.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class ReshapeToolsMapNotNullFlow(
    private val flow: StateFlow<Any?>,
    private val model: ReshapeToolsViewModel
) : Flow<EditorTool.MutableTool> {
    override suspend fun collect(collector: FlowCollector<EditorTool.MutableTool>) {
        flow.collect(ReshapeToolsMapNotNullCollector(collector, model))
    }
}
