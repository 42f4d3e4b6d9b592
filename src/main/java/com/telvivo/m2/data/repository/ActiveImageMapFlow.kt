/*
 * Wraps a flow of ActiveImage rows so that each collection subscribes to the source with a new
 * ActiveImageMapCollector. It yields one ActiveImageData per source value.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.data.database.model.ActiveImage
import com.telvivo.m2.data.model.ActiveImageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveImageMapFlow(
    private val source: Flow<ActiveImage?>,
    private val impl: ActiveImageStoreImpl,
) : Flow<ActiveImageData?> {
    override suspend fun collect(collector: FlowCollector<ActiveImageData?>) {
        source.collect(
            collector = ActiveImageMapCollector(collector, impl),
        )
    }
}
