package com.telvivo.m2.ui.editor.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telvivo.m2.ui.items.ReshapeToolItem

/**
 * Rows count as the same tool when toolId matches, and any other difference is a content change
 * that rebinds the row.
 */
private val DIFF_CALLBACK: DiffUtil.ItemCallback<ReshapeToolItem> =
    object : DiffUtil.ItemCallback<ReshapeToolItem>() {
        override fun areItemsTheSame(
            oldItem: ReshapeToolItem,
            newItem: ReshapeToolItem,
        ): Boolean {
            return oldItem.toolId == newItem.toolId
        }

        override fun areContentsTheSame(
            oldItem: ReshapeToolItem,
            newItem: ReshapeToolItem,
        ): Boolean {
            return oldItem == newItem
        }
    }
