/*
 * Flow adapter that collects the ActiveToolState StateFlow and forwards one mapped tool per state,
 * through ToolStateCollector, to the caller.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class ToolStateFlow(
    private val source: StateFlow<ActiveToolState>,
    private val model: AiRemoveToolsViewModel
) : Flow<EditorTool.SimpleTool> {
    /**
     * Each collect starts its own collection of source; since a StateFlow never completes, this
     * suspends until the collecting coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<EditorTool.SimpleTool>) {
        source.collect(
            ToolStateCollector(
                downstream = collector as FlowCollector<EditorTool.SimpleTool?>,
                model = model
            )
        )
    }
}
