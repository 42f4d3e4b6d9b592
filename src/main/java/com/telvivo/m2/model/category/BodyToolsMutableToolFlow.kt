/*
 * Exposes a StateFlow of nullable mutable tools as a Flow of non-null tools by passing each
 * emission to a BodyToolsMutableToolCollector built with the downstream collector and the view
 * model.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class BodyToolsMutableToolFlow(
    flow: StateFlow<EditorTool.MutableTool?>,
    private val model: BodyToolsViewModel
) : Flow<EditorTool.MutableTool> {

    private val source = flow

    override suspend fun collect(collector: FlowCollector<EditorTool.MutableTool>) {
        // Because a StateFlow never completes, this suspends until the collecting coroutine is
        // cancelled.
        source.collect(BodyToolsMutableToolCollector(collector, model))
    }
}
