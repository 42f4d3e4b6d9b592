/*
 * Maps each media item kind to a gallery item: the header becomes the popular tools entry, the
 * adding item stays an adding item, and regular items keep their uri and all three dates.
 */
package com.telvivo.m2.model

import com.telvivo.m2.data.model.MediaItem
import com.telvivo.m2.ui.items.GalleryItem

@Suppress("NOTHING_TO_INLINE")
internal inline fun MediaItem.toGalleryItem() = when (this) {
    is MediaItem.HeaderItem -> GalleryItem.PopularToolsItem
    is MediaItem.AddingItem -> GalleryItem.AddingItem
    is MediaItem.RegularItem -> GalleryItem.RegularItem(
        uri = uri,
        dateAdded = dateAdded,
        dateTaken = dateTaken,
        dateModified = dateModified,
    )
}
