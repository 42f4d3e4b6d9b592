package com.telvivo.m2.ui.editor.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telvivo.m2.ui.items.AdjustToolItem

val ADJUST_TOOLS_DIFF_CALLBACK = object : DiffUtil.ItemCallback<AdjustToolItem>() {
    override fun areItemsTheSame(
        oldItem: AdjustToolItem,
        newItem: AdjustToolItem
    ): Boolean {
        // Tools are matched by toolId. Any other field change counts as a content change and
        // triggers a rebind.
        return oldItem.toolId == newItem.toolId
    }

    override fun areContentsTheSame(
        oldItem: AdjustToolItem,
        newItem: AdjustToolItem
    ): Boolean {
        return oldItem == newItem
    }
}
