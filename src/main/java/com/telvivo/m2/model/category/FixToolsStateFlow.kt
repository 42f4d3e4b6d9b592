/*
 * A cold flow that, on each collect, subscribes to the active-tool state flow and sends every
 * state through a new FixToolsStateCollector bound to that collector and view model.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FixToolsStateFlow(
    private val source: StateFlow<ActiveToolState>,
    private val viewModel: FixToolsViewModel
) : Flow<EditorTool.SimpleTool?> {

    override suspend fun collect(collector: FlowCollector<EditorTool.SimpleTool?>) {
        source.collect(FixToolsStateCollector(collector, viewModel))
    }
}
