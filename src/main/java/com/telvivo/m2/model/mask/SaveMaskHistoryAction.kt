/*
 * Records a finished stroke's mask as an undo entry that runs from the previous entry's mask to
 * the new one. It drops all redo entries and sets a DataSaved state, which uiState later resets to
 * Idle.
 */
package com.telvivo.m2.model.mask

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.HistoryState
import com.telvivo.m2.data.manager.history.MaskHistoryData
import kotlinx.coroutines.flow.update

class SaveMaskHistoryAction(
    private val model: BaseMaskViewModel,
    private val bitmap: Bitmap,
) : () -> Unit {

    override fun invoke() {
        val historyManager = model.historyManager
        val currentMaskData = MaskData(bitmap)
        // Its maskBefore is always initialMask, and it is used only when the undo stack is empty.
        val history = MaskHistoryData(
            maskBefore = model.initialMask,
            maskAfter = currentMaskData,
        )

        // The new entry starts from the last saved mask, or from the initial one when there is none
        val undoStack = historyManager.undoStack
        undoStack.push(MaskHistoryData(
            maskBefore = undoStack.lastOrNull()?.maskAfter ?: history.maskBefore,
            maskAfter = history.maskAfter,
        ))
        historyManager.redoStack.clear()

        historyManager._state.update {
            // Replaces the whole state instead of copying it, so any earlier redo flag is dropped
            // along with the cleared redo stack.
            HistoryState(true, false, HistoryAction.DataSaved())
        }
    }
}
