/*
 * Adapts an upstream flow by collecting it through PagingDataMapCollector, which maps each emitted
 * PagingData into PagingData of GalleryItem for the downstream collector.
 */
package com.telvivo.m2.model

import androidx.paging.PagingData
import com.telvivo.m2.ui.items.GalleryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PagingDataMapFlow<T : Any>(
    private val upstream: Flow<T>
) : Flow<PagingData<GalleryItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<GalleryItem>>) {
        upstream.collect(PagingDataMapCollector(collector))
    }
}
