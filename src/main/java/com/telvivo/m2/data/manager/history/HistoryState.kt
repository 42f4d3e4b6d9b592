/*
 * Undo and redo availability plus the latest action; it starts idle with nothing available.
 */
package com.telvivo.m2.data.manager.history

data class HistoryState<T>(
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val action: HistoryAction<T> = HistoryAction.Idle()
)
