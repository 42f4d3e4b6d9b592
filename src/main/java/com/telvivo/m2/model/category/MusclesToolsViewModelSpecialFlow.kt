/*
 * A cold flow that wraps a StateFlow of active-tool states and maps every emission through a
 * MusclesToolsViewModelSpecialCollector.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.ActiveToolState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MusclesToolsViewModelSpecialFlow(
    private val flow: StateFlow<ActiveToolState>,
    private val model: MusclesToolsViewModel
) : Flow<EditorTool.MutableTool?> {

    /**
     * Each collection subscribes anew, and because a StateFlow never completes, this suspends
     * until the collector is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<EditorTool.MutableTool?>) {
        flow.collect(MusclesToolsViewModelSpecialCollector(collector, model))
    }
}
