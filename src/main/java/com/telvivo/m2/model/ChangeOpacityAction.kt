/*
 * Records the item's tool id as a newly pressed tool in the user data repository.
 */
package com.telvivo.m2.model

import com.telvivo.m2.ui.items.BodyToolItem

class ChangeOpacityAction(
    private val model: BodyToolsViewModel,
    private val item: BodyToolItem,
) {

    suspend operator fun invoke() {
        model.userDataRepository.saveNewPressedTools(item.toolId)
    }
}
