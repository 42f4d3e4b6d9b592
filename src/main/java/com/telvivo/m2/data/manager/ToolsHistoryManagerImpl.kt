/*
 * Tracks opacity changes per tool on undo and redo stacks and publishes each change as a
 * HistoryState. saveData takes its before value from this tool's latest entry, records only real
 * changes and drops the redo history. undo and redo move one entry between the stacks and report
 * it through UndoCalled or RedoCalled, so listeners can apply that entry's opacity.
 */
package com.telvivo.m2.data.manager

import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ToolsHistoryManagerImpl() : HistoryManager<ToolHistoryData> {
    val undoStack = Stack<ToolHistoryData>()
    val redoStack = Stack<ToolHistoryData>()

    val _state = MutableStateFlow(HistoryState<ToolHistoryData>())
    val state = _state.asStateFlow()

    override fun saveData(data: ToolHistoryData) {
        val tool = data.tool
        // Previous opacity of this tool, or its configured default if it has no entry yet
        val beforeData = if (undoStack.isNotEmpty()) undoStack.findLast { it.tool.toolId == tool.toolId }?.opacityAfter ?: tool.config.default else tool.config.default
        val afterData = data.opacityAfter
        // This skips no-op saves. For example, if the tool's last entry ended at 40 and 40 is
        // saved again, nothing is pushed and both the redo stack and the state stay unchanged.
        if (afterData != beforeData) {
            undoStack.push(
                ToolHistoryData(
                    opacityBefore = beforeData,
                    opacityAfter = afterData,
                    tool = data.tool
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
    }

    fun redo() {
        // With nothing to redo, the call returns early and emits no action.
        if (redoStack.isEmpty()) {
            return
        }
        val data = redoStack.pop()
        // The redone step goes back on the undo stack so it can be undone again, and both flags
        // are recomputed from the stack sizes.
        undoStack.push(data)
        _state.update {
            HistoryState(
                hasUndo = !undoStack.isEmpty(),
                hasRedo = !redoStack.isEmpty(),
                action = HistoryAction.RedoCalled(data)
            )
        }
    }

    fun undo() {
        if (undoStack.isEmpty()) {
            return
        }
        // The most recent step is undone first, whatever tool it belongs to.
        val data = undoStack.pop()
        redoStack.push(data)
        _state.update {
            HistoryState(
                hasUndo = !undoStack.isEmpty(),
                hasRedo = !redoStack.isEmpty(),
                action = HistoryAction.UndoCalled(data)
            )
        }
    }
}
