/*
 * Builds a callback with the same effect as newStateSeven: it resets the UI state, then clears the
 * last selected category.
 */
package com.telvivo.m2.model

fun newStateTen(model: EditorViewModel): () -> Unit {
    return {
        model.resetUiState()
        model.lastSelectedCategory = null
    }
}
