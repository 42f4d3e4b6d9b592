/*
 * Records the pressed item's tool id through the user data repository.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.ui.items.FixToolItem

internal suspend fun FixToolsViewModel.saveNewPressedTool(item: FixToolItem) {
    userDataRepository.saveNewPressedTools(item.toolId)
}
