/*
 * Keeps offset-map edits as chained before/after steps on an undo stack and mirrors its status
 * into a StateFlow. saveData pushes a step and empties the redo stack. clear drops both stacks and
 * publishes the default HistoryState.
 */
package com.telvivo.m2.data.manager

import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OffsetMapHistoryManagerImpl() : HistoryManager<OffsetMapHistoryData> {
    val undoStack = Stack<OffsetMapHistoryData>()
    val redoStack = Stack<OffsetMapHistoryData>()

    val _state = MutableStateFlow(HistoryState<OffsetMapHistoryData>())
    val state = _state.asStateFlow()

    override fun saveData(data: OffsetMapHistoryData) {
        // The new entry starts from the last saved state, so consecutive entries stay chained
        val beforeData = undoStack.lastOrNull()?.offsetMapDataAfter ?: data.offsetMapDataBefore
        val afterData = data.offsetMapDataAfter
        undoStack.push(
            OffsetMapHistoryData(
                offsetMapDataBefore = beforeData,
                offsetMapDataAfter = afterData,
                currentTool = data.currentTool
            )
        )
        redoStack.clear()
        _state.update {
            HistoryState(
                hasUndo = true,
                hasRedo = false,
                action = HistoryAction.DataSaved()
            )
        }
    }

    /**
     * Both stacks are emptied before the state is reset, so collectors never see flags that
     * disagree with the stacks.
     */
    fun clear() {
        undoStack.clear()
        redoStack.clear()
        _state.update {
            HistoryState()
        }
    }
}
