/*
 * Combines several flows of tool item lists into UiTabsState values. Nothing is emitted until
 * every source flow has emitted once.
 */
package com.telvivo.m2.model

import com.telvivo.m2.ui.items.MainToolItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class TabsCombinedFlow: Flow<UiTabsState> {

    private val flows: Array<Flow<List<MainToolItem>>>

    constructor(flows: Array<Flow<List<MainToolItem>>>) {
        this.flows = flows
    }

    override suspend fun collect(collector: FlowCollector<UiTabsState>) {
        // Only the first flow's latest list is used. New values from the other flows re-emit a
        // state with that first list unchanged.
        combineTransform(*flows) { currentTabsState: Array<List<MainToolItem>> ->
            emit(
                UiTabsState(
                    currentTabsState[0]
                )
            )
        }.collect(collector)
    }

}
