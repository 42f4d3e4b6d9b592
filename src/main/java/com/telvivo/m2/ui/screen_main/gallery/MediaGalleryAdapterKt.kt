@file:JvmName("MediaGalleryAdapterKt")

package com.telvivo.m2.ui.screen_main.gallery

import androidx.recyclerview.widget.DiffUtil

import com.telvivo.m2.ui.items.GalleryItem

/**
 * Identity uses equals (a regular item's uri). Contents also compare a regular item's dates, which
 * key its thumbnail, so a changed date rebinds the row.
 */
val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GalleryItem>() {
    override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
        if (oldItem is GalleryItem.RegularItem && newItem is GalleryItem.RegularItem) {
            return oldItem.dateAdded == newItem.dateAdded &&
                oldItem.dateTaken == newItem.dateTaken && oldItem.dateModified == newItem.dateModified
        }
        return oldItem == newItem
    }
}
