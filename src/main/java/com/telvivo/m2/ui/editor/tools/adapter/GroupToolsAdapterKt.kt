/*
 * Defines the diff callback that GroupToolsAdapter's ListAdapter uses to match and compare group
 * items.
 */
@file:JvmName("GroupToolsAdapterKt")

package com.telvivo.m2.ui.editor.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telvivo.m2.ui.items.GroupToolItem

val GROUP_TOOLS_DIFF_CALLBACK = object : DiffUtil.ItemCallback<GroupToolItem>() {
    override fun areItemsTheSame(oldItem: GroupToolItem, newItem: GroupToolItem): Boolean {
        // Items match by index; equals then decides whether a matched row rebinds.
        return oldItem.index == newItem.index
    }

    override fun areContentsTheSame(oldItem: GroupToolItem, newItem: GroupToolItem): Boolean {
        return oldItem == newItem
    }
}
