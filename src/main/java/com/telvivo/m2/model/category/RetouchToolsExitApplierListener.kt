/*
 * On exit, clears the category's repository tools when the view model's history has no undo, then
 * runs onDone and clears lastSelectedTool.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.model.enums.EditorAction

class RetouchToolsExitApplierListener(
    private val viewModel: RetouchToolsViewModel
): ToolsViewModelExitApplier {
    override fun onExit(action: EditorAction, onDone: () -> Unit) {
        with(viewModel) {
            if (!historyFlow.value.hasUndo) {
                toolsRepository.clearCurrentCategoryTools()
            }
            onDone()
            lastSelectedTool = null
        }
    }
}
