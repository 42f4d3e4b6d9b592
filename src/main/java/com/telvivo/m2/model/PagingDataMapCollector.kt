package com.telvivo.m2.model

import androidx.paging.PagingData
import androidx.paging.map
import com.telvivo.m2.data.model.MediaItem
import com.telvivo.m2.ui.items.GalleryItem
import kotlinx.coroutines.flow.FlowCollector

internal class PagingDataMapCollector<T : Any>(
    private val unsafeFlow: FlowCollector<PagingData<GalleryItem>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Expects upstream to emit PagingData of MediaItem. Items are converted as pages
        // load.
        val data = (value as PagingData<MediaItem>).map { it.toGalleryItem() }

        unsafeFlow.emit(data)
    }
}
