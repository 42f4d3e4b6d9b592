/*
 * Records mask edit steps on an undo stack and reports each save through a StateFlow of
 * HistoryState. Unlike the applied-tools manager, it pushes every save without any change check,
 * and each save clears the redo stack.
 */
package com.telvivo.m2.data.manager

import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MaskHistoryManagerImpl : HistoryManager<MaskHistoryData> {
    private val undoStack = Stack<MaskHistoryData>()
    private val redoStack = Stack<MaskHistoryData>()

    private val _state = MutableStateFlow(HistoryState<MaskHistoryData>())
    val state = _state.asStateFlow()

    override fun saveData(data: MaskHistoryData) {
        // Chains the steps: the before mask is the previous step's after mask, so the caller's
        // maskBefore is used only when the stack is empty.
        val maskBefore = undoStack.lastOrNull()?.maskAfter ?: data.maskBefore
        val maskAfter = data.maskAfter
        undoStack.push(MaskHistoryData(maskBefore = maskBefore, maskAfter = maskAfter))
        redoStack.clear()
        _state.update {
            HistoryState(
                hasUndo = true,
                hasRedo = false,
                action = HistoryAction.DataSaved()
            )
        }
    }
}
