/*
 * Restores the earlier tool selection by selecting that item's tool id again. If the item is null,
 * the rollback does nothing.
 */
package com.telvivo.m2.model

import android.content.Context

import com.telvivo.m2.ui.items.BodyToolItem

class OnSelectItemRollback(
    private val item: BodyToolItem?,
    private val model: BodyToolsViewModel,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        if (item != null) {
            model.onSelectItem(context, item.toolId)
        }
    }
}
