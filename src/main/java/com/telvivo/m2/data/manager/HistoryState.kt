/*
 * Snapshot published after each history change: whether undo and redo are available, plus the
 * latest action, which starts as idle.
 */
package com.telvivo.m2.data.manager

data class HistoryState<out T>(
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val action: HistoryAction<T> = HistoryAction.Idle()
)
