/*
 * Keeps an undo stack and a redo stack of history entries of type T and publishes their status
 * through a state flow. Undo moves the top undo entry onto the redo stack, and redo does the
 * reverse. Each of these emits the moved entry in its action, so observers know which change to
 * revert or reapply. Subclasses push new entries and set the flags themselves.
 */
package com.telvivo.m2.data.manager.history

import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

abstract class BaseHistoryManager<T> {
    val undoStack = Stack<T>()
    val redoStack = Stack<T>()

    /**
     * Subclasses update this directly; it holds both availability flags plus the latest action.
     */
    val _state = MutableStateFlow(HistoryState<T>())
    val state: StateFlow<HistoryState<T>> = _state.asStateFlow()

    /**
     * Does nothing when the undo stack is empty, so no action is emitted.
     */
    open fun undo() {
        if (undoStack.isNotEmpty()) {
            val current = undoStack.pop()
            redoStack.push(current)

            _state.update {
                it.copy(
                    action = HistoryAction.UndoCalled(current),
                    hasUndo = undoStack.isNotEmpty(),
                    hasRedo = redoStack.isNotEmpty()
                )
            }
        }
    }

    fun redo() {
        if (redoStack.isNotEmpty()) {
            val current = redoStack.pop()
            undoStack.push(current)

            _state.update {
                it.copy(
                    action = HistoryAction.RedoCalled(current),
                    hasUndo = undoStack.isNotEmpty(),
                    hasRedo = redoStack.isNotEmpty()
                )
            }
        }
    }

    /**
     * Puts the action back to Idle while keeping both flags, so a handled undo, redo or save is
     * not seen again.
     */
    fun resetAction() {
        _state.update {
            it.copy(
                action = HistoryAction.Idle(),
                hasUndo = it.hasUndo,
                hasRedo = it.hasRedo
            )
        }
    }

    fun clear() {
        undoStack.clear()
        redoStack.clear()
        _state.update {
            it.copy(
                action = HistoryAction.Idle(),
                hasUndo = false,
                hasRedo = false
            )
        }
    }
}
