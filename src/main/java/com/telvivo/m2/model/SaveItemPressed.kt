/*
 * Records the item's tool as pressed, which clears its new badge in uiState.
 */
package com.telvivo.m2.model

import com.telvivo.m2.ui.items.BackgroundToolItem

suspend inline fun BackgroundToolsViewModel.saveItemPressed(item: BackgroundToolItem) {
    userDataRepository.saveNewPressedTools(toolId = item.toolId)
}
