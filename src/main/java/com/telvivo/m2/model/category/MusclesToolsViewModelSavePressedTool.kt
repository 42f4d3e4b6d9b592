package com.telvivo.m2.model.category

import com.telvivo.m2.ui.items.MusclesToolItem

suspend fun MusclesToolsViewModel.savePressedTool(selectedToolItem: MusclesToolItem) {
    val id = selectedToolItem.toolId
    // Only the tool id is stored as pressed.
    userDataRepository.saveNewPressedTools(id)
}
