/*
 * Marks a tip as shown by persisting its tool id or its category id, choosing by the tip's kind,
 * through userDataRepository.
 */
package com.telvivo.m2.model

import com.telvivo.m2.ui.items.TipItem

suspend fun EditorViewModel.saveTipShown(item: TipItem) {
    when (item) {
        is TipItem.ToolTipItem -> {
            val toolId = item.toolId
            userDataRepository.saveNewToolsWithTipsShown(toolId)
        }

        is TipItem.CategoryTipItem -> {
            val categoryId = item.categoryId
            userDataRepository.saveNewCategoryWithTipsShown(categoryId)
        }
    }
}
