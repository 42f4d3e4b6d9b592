/*
 * Wraps a flow of internal active-history rows. Each collection subscribes to the source through a
 * new ActiveHistoryDataMapCollector, so nulls are passed on, not filtered out.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.data.database.model.ActiveHistoryInternalData
import com.telvivo.m2.data.model.ActiveHistoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveHistoryDataMapFlow(
    private val source: Flow<ActiveHistoryInternalData?>,
    private val impl: ActiveImageStoreImpl,
) : Flow<ActiveHistoryData?> {
    override suspend fun collect(collector: FlowCollector<ActiveHistoryData?>) {
        source.collect(
            collector = ActiveHistoryDataMapCollector(collector, impl),
        )
    }
}
