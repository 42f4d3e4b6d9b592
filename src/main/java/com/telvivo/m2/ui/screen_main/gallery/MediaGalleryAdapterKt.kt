@file:JvmName("MediaGalleryAdapterKt")

package com.telvivo.m2.ui.screen_main.gallery

import androidx.recyclerview.widget.DiffUtil

import com.telvivo.m2.ui.items.GalleryItem

/**
 * Identity and contents both use equals, so any changed field makes DiffUtil treat the row as
 * removed and reinserted.
 */
val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GalleryItem>() {
    override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
        return oldItem == newItem
    }
}
