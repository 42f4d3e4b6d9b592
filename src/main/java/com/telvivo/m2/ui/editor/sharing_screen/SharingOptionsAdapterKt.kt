/*
 * Provides the DiffUtil callback a RecyclerView list adapter uses to diff sharing options: items
 * match by optionId.
 */
@file:JvmName("SharingOptionsAdapterKt")

package com.telvivo.m2.ui.editor.sharing_screen

import androidx.recyclerview.widget.DiffUtil
import com.telvivo.m2.ui.items.SharingOptionItem

val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SharingOptionItem>() {
    override fun areItemsTheSame(oldItem: SharingOptionItem, newItem: SharingOptionItem): Boolean {
        return oldItem.optionId == newItem.optionId
    }

    override fun areContentsTheSame(oldItem: SharingOptionItem, newItem: SharingOptionItem): Boolean {
        // Compares whole items with equals, so a matched item is rebound only when equals reports
        // a change.
        return oldItem == newItem
    }
}
