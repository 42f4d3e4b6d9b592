/*
 * Supplies a DiffUtil item callback that matches FilterToolItem rows by toolId and rebinds a
 * matched row only when the old and new items are unequal.
 */
@file:JvmName("FiltersToolsAdapterDiffKt")

package com.telvivo.m2.ui.editor.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telvivo.m2.ui.items.FilterToolItem

private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FilterToolItem>() {
    // Uses FilterToolItem's own equality, so what counts as a changed row depends on how that
    // class defines equals.
    override fun areContentsTheSame(
        oldItem: FilterToolItem, newItem: FilterToolItem
    ): Boolean = oldItem == newItem

    // Rows with the same toolId count as one entry, so toolIds should be unique within a list.
    override fun areItemsTheSame(
        oldItem: FilterToolItem, newItem: FilterToolItem
    ) = oldItem.toolId == newItem.toolId
}
