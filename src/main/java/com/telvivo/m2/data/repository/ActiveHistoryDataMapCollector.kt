/*
 * Maps each internal active-history row into an ActiveHistoryData and emits it to the wrapped
 * downstream collector. ActiveHistoryDataMapFlow creates one of these for each collection of its
 * source.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.data.database.model.ActiveHistoryInternalData
import com.telvivo.m2.data.model.ActiveHistoryData
import kotlinx.coroutines.flow.FlowCollector

class ActiveHistoryDataMapCollector(
    private val collector: FlowCollector<ActiveHistoryData?>,
    private val impl: ActiveImageStoreImpl
) : FlowCollector<ActiveHistoryInternalData?> {
    override suspend fun emit(value: ActiveHistoryInternalData?) {
        collector.emit(
            value = value?.let { data ->
                val globalHistory = data.globalHistory ?: return@let null
                impl.toGlobalHistoryData(globalHistory)?.let {
                    ActiveHistoryData(
                        globalHistory = it,
                        isFirst = data.isFirst,
                        isLast = data.isLast,
                    )
                }
            }
        )
    }
}
