/*
 * Two items count as the same tool when their toolId matches, and a row is rebound unless the old
 * and new items are equal.
 */
@file:JvmName("UncropToolsAdapterKt")

package com.telvivo.m2.ui.editor.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telvivo.m2.ui.items.UncropToolItem

val UNCROP_TOOLS_DIFF_CALLBACK = object : DiffUtil.ItemCallback<UncropToolItem>() {
    override fun areItemsTheSame(oldItem: UncropToolItem, newItem: UncropToolItem): Boolean =
        oldItem.toolId == newItem.toolId

    override fun areContentsTheSame(oldItem: UncropToolItem, newItem: UncropToolItem): Boolean =
        oldItem == newItem
}
