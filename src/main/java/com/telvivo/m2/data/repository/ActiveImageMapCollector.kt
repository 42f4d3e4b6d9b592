/*
 * Converts each ActiveImage row, null included, with toActiveImageData and emits exactly one
 * result downstream per input. ActiveImageMapFlow creates it.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.data.database.model.ActiveImage
import com.telvivo.m2.data.model.ActiveImageData
import kotlinx.coroutines.flow.FlowCollector

class ActiveImageMapCollector(
    private val collector: FlowCollector<ActiveImageData?>,
    private val impl: ActiveImageStoreImpl
) : FlowCollector<ActiveImage?> {
    override suspend fun emit(value: ActiveImage?) {
        collector.emit(
            value = impl.toActiveImageData(value)
        )
    }
}
