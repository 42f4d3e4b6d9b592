/*
 * Records the tool id of a pressed muscles tool in the user data repository.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.ui.items.MusclesToolItem

suspend fun MusclesToolsViewModel.savePressedTool(selectedToolItem: MusclesToolItem) {
    userDataRepository.saveNewPressedTools(selectedToolItem.toolId)
}
