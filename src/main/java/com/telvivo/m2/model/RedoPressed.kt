/*
 * Redo handler that delegates to the active image store's history-based redo.
 */
package com.telvivo.m2.model

internal suspend fun EditorViewModel.redoPressed() {
    activeImageStore.redoByHistory()
}
