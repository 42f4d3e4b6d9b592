/*
 * Records mask-and-opacity edits as before/after pairs on an undo stack and publishes a fresh
 * HistoryState after every save. Collectors read state, while writes go only through
 * _state.update.
 */
package com.telvivo.m2.data.manager

import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MaskOpacityHistoryManagerImpl() : HistoryManager<MaskWithOpacityHistoryData> {
    val undoStack = Stack<MaskWithOpacityHistoryData>()
    val redoStack = Stack<MaskWithOpacityHistoryData>()

    val _state = MutableStateFlow(HistoryState<MaskWithOpacityHistoryData>())
    val state = _state.asStateFlow()

    override fun saveData(data: MaskWithOpacityHistoryData) {
        // The new entry starts from the last saved state, so consecutive entries stay chained
        val beforeData = undoStack.lastOrNull()?.afterState ?: data.beforeState
        val afterData = data.afterState
        undoStack.push(
            MaskWithOpacityHistoryData(
                beforeState = beforeData,
                afterState = afterData,
            )
        )
        // A new save starts a new branch, so any steps that were undone can no longer be redone.
        redoStack.clear()
        // The whole state is replaced: hasUndo is true because an entry was just pushed.
        _state.update {
            HistoryState(
                hasUndo = true,
                hasRedo = false,
                action = HistoryAction.DataSaved()
            )
        }
    }
}
