package com.telvivo.m2.model.category

import com.telvivo.m2.model.enums.EditorAction

/**
 * Handles the user's [EditorAction] on exit and then invokes the given callback.
 */
fun interface ToolsViewModelExitApplier {
    /**
     * Invoke onDone on every path, including when the action needs no work.
     */
    fun onExit(action: EditorAction, onDone: () -> Unit)
}
