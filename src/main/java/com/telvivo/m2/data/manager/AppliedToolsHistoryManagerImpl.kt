/*
 * Keeps undo and redo stacks of applied-tool steps and publishes each change as a HistoryState
 * through a StateFlow. saveData ignores the incoming before side and rebuilds it from the stack.
 * It then pushes the step only if the tool's opacity changed, and clears redo when it does. undo
 * and redo move the top step between the two stacks and carry that step in the emitted action.
 */
package com.telvivo.m2.data.manager

import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AppliedToolsHistoryManagerImpl : HistoryManager<AppliedToolsHistoryData> {

    private val undoStack = Stack<AppliedToolsHistoryData>()
    private val redoStack = Stack<AppliedToolsHistoryData>()

    private val _state = MutableStateFlow(HistoryState<AppliedToolsHistoryData>())
    val state = _state.asStateFlow()

    override fun saveData(data: AppliedToolsHistoryData) {
        // Finds the most recent step by the same tool; findLast searches from the stack top.
        val lastSameToolData = undoStack.findLast {
            it.currentTool.toolId == data.currentTool.toolId
        }
        // Gets the opacity before this change: the tool's last saved opacity, or its config
        // default if it has no step yet. For example, with a default of 0, a first save at 40
        // records 0 to 40.
        val toolBeforeOpacity =
            lastSameToolData?.toolsDataAfter?.opacity ?: data.currentTool.config.default
        // Takes the applied tools from the newest step of any tool, or an empty set when the stack
        // is empty.
        val appliedToolsBeforeActivate = undoStack.lastOrNull()?.toolsDataAfter?.appliedTools ?: emptySet()
        val toolsDataAfter = data.toolsDataAfter
        // When the opacity is unchanged, nothing is pushed and no state is emitted; saving 40
        // again right after 40 is dropped.
        if (toolsDataAfter.opacity != toolBeforeOpacity) {
            undoStack.push(
                AppliedToolsHistoryData(
                    toolsDataBefore = AppliedToolsData(
                        opacity = toolBeforeOpacity,
                        appliedTools = appliedToolsBeforeActivate
                    ),
                    toolsDataAfter = toolsDataAfter,
                    currentTool = data.currentTool
                )
            )
            // A new step makes the redo steps stale.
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

    fun undo() {
        if (undoStack.isEmpty()) return

        val lastData = undoStack.pop()
        // Keeps the popped step so redo can push it back.
        redoStack.push(lastData)

        _state.update {
            HistoryState(
                hasUndo = undoStack.isNotEmpty(),
                hasRedo = redoStack.isNotEmpty(),
                action = HistoryAction.UndoCalled(lastData)
            )
        }
    }

    fun redo() {
        if (redoStack.isEmpty()) return

        val nextData = redoStack.pop()
        // Returns the step to the undo side so it can be undone again.
        undoStack.push(nextData)

        _state.update {
            HistoryState(
                hasUndo = undoStack.isNotEmpty(),
                hasRedo = redoStack.isNotEmpty(),
                action = HistoryAction.RedoCalled(nextData)
            )
        }
    }
}
