/*
 * Tells a RecyclerView list differ how to compare hairstyle tool items across list updates.
 */
@file:JvmName("HairstyleToolsAdapterDiffKt")

package com.telvivo.m2.ui.editor.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telvivo.m2.ui.items.HairstyleToolItem

private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HairstyleToolItem>() {
    // Rows match by toolId alone, so an edited item stays the same row.
    override fun areItemsTheSame(oldItem: HairstyleToolItem, newItem: HairstyleToolItem) =
        oldItem.toolId == newItem.toolId

    // Checked only for rows with matching toolId; equals decides whether to rebind.
    override fun areContentsTheSame(oldItem: HairstyleToolItem, newItem: HairstyleToolItem) =
        oldItem == newItem
}
