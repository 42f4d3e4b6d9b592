/*
 * Turns the active-tool StateFlow into a flow of mutable tools. Each collection subscribes to the
 * state flow and passes every state through a MutableToolFlowCollector bound to the view model.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MutableToolFlow(
    val flow: StateFlow<ActiveToolState>,
    val model: HairstyleToolsViewModel
): Flow<EditorTool.MutableTool> {
    override suspend fun collect(collector: FlowCollector<EditorTool.MutableTool>) {
        flow.collect(MutableToolFlowCollector(collector, model))
    }
}
