/*
 * Records the pressed tool's id through the user data repository.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.ui.items.BodyToolItem

suspend fun BodyToolsViewModel.savePressedTool(item: BodyToolItem) {
    userDataRepository.saveNewPressedTools(item.toolId)
}
