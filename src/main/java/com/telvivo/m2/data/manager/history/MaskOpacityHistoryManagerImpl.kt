/*
 * Records mask-with-opacity changes as a chain, taking each entry's before-state from the previous
 * entry's after-state. Saving clears the redo stack and emits DataSaved with undo available; undo
 * moves the top entry to redo as in the base class.
 */
package com.telvivo.m2.data.manager.history

import kotlinx.coroutines.flow.update

internal class MaskOpacityHistoryManagerImpl : BaseHistoryManager<MaskWithOpacityHistoryData>() {

    fun saveData(data: MaskWithOpacityHistoryData) {
        val lastState = undoStack.lastOrNull()
        // The caller's beforeState is used only when the stack is empty. For example, saving A->B
        // and then C->D stores the second entry as B->D.
        val beforeState = lastState?.afterState ?: data.beforeState
        val afterState = data.afterState

        undoStack.push(
            MaskWithOpacityHistoryData(
                beforeState = beforeState,
                afterState = afterState
            )
        )
        // A new save discards every undone entry.
        redoStack.clear()

        _state.update {
            it.copy(
                action = HistoryAction.DataSaved(),
                hasUndo = true,
                hasRedo = false
            )
        }
    }

    override fun undo() {
        if (undoStack.isNotEmpty()) {
            val currentData = undoStack.pop()
            redoStack.push(currentData)

            _state.update {
                it.copy(
                    action = HistoryAction.UndoCalled(currentData),
                    hasUndo = undoStack.isNotEmpty(),
                    hasRedo = redoStack.isNotEmpty()
                )
            }
        }
    }
}
