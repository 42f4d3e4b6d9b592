/*
 * Records mask-result changes, linking each new entry to the previous entry's after-state. Saving
 * a Result first removes all mask drafts.
 */
package com.telvivo.m2.data.manager.history

import kotlinx.coroutines.flow.update

class MaskResultHistoryManagerImpl : BaseHistoryManager<MaskResultHistoryData>() {

    fun saveData(data: MaskResultHistoryData) {
        val newState = data.maskResultDataAfter

        // Remove mask drafts once a result is saved
        if(newState is MaskResultData.Result) {
            // Removes every entry whose after-state is Masks, wherever it sits in the stack.
            undoStack.removeAll { it.maskResultDataAfter is MaskResultData.Masks }
        }

        val lastState = undoStack.lastOrNull()
        // This is read after the removal, so a Result's before-state comes from the last remaining
        // entry, or from the caller if none remain.
        val beforeState = lastState?.maskResultDataAfter ?: data.maskResultDataBefore
        undoStack.push(MaskResultHistoryData(beforeState, newState))
        redoStack.clear()

        _state.update {
            it.copy(
                action = HistoryAction.DataSaved(),
                hasUndo = true,
                hasRedo = false
            )
        }
    }
}
