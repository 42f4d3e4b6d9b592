package com.telvivo.m2.ui.editor.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telvivo.m2.ui.items.BackgroundToolItem

val BACKGROUND_TOOLS_DIFF_CALLBACK = object : DiffUtil.ItemCallback<BackgroundToolItem>() {
    override fun areItemsTheSame(
        oldItem: BackgroundToolItem,
        newItem: BackgroundToolItem
    ): Boolean {
        // The same toolId with a different type counts as a different item, so it is removed and
        // inserted rather than updated.
        return oldItem.toolId == newItem.toolId && oldItem.type == newItem.type
    }

    override fun areContentsTheSame(
        oldItem: BackgroundToolItem,
        newItem: BackgroundToolItem
    ): Boolean {
        return oldItem == newItem
    }
}
