/*
 * Stores the item's tool id among the user's pressed tools, which uiState uses to clear that
 * item's new flag.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.ui.items.UncropToolItem

class SavePressedToolAction(
    private val model: UncropToolsViewModel,
    private val item: UncropToolItem,
) {

    suspend operator fun invoke() {
        with(model) {
            userDataRepository.saveNewPressedTools(
                item.toolId
            )
        }
    }
}
