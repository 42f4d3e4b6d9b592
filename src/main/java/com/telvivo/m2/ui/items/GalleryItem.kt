/*
 * Models gallery grid entries: three singleton placeholder kinds, plus RegularItem for a media uri
 * with its timestamps. Equality is defined once on the sealed base.
 */
package com.telvivo.m2.ui.items

import android.net.Uri

sealed class GalleryItem {
    data object AddingItem : GalleryItem()
    data object PopularToolsItem : GalleryItem()
    data object EmptyItem : GalleryItem()
    data class RegularItem(
        val uri: Uri,
        val dateAdded: Long,
        val dateTaken: Long,
        val dateModified: Long
    ) : GalleryItem() {
        /**
         * These delegate to GalleryItem's equals and hashCode, replacing the generated all-field
         * versions, so two items with the same uri but different dates are equal.
         */
        override fun equals(other: Any?): Boolean = super.equals(other)
        override fun hashCode(): Int = super.hashCode()
    }

    // Regular items are compared by uri only, the others by kind.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Different subtypes are rejected here, before the when compares them.
        if (other == null || javaClass != other.javaClass) return false
        return when (this) {
            is EmptyItem -> other is EmptyItem
            is AddingItem -> other is AddingItem
            is PopularToolsItem -> other is PopularToolsItem
            is RegularItem -> other is RegularItem && uri == other.uri
        }
    }

    /**
     * The hash follows the same split as equals, so equal items hash alike.
     */
    override fun hashCode(): Int = when (this) {
        is EmptyItem -> EmptyItem.hashCode()
        is AddingItem -> AddingItem.hashCode()
        is PopularToolsItem -> PopularToolsItem.hashCode()
        is RegularItem -> uri.hashCode()
    }
}
