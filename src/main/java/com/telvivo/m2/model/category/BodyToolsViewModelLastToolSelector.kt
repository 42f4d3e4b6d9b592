/*
 * Reselects the last selected body tool by its tool id, and does nothing when there is none.
 */
package com.telvivo.m2.model.category

import android.content.Context

class BodyToolsViewModelLastToolSelector(
    private val model: BodyToolsViewModel,
    private val context: Context
) {

    operator fun invoke() {
        model.lastSelectedTool?.let { bodyToolItem ->
            model.onSelectItem(
                context,
                bodyToolItem.toolId
            )
        }
    }
}
