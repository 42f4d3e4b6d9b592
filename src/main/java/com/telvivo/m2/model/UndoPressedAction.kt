/*
 * Handles an undo press by asking the view model's active image store to step back one entry in
 * its history.
 */
package com.telvivo.m2.model

import com.telvivo.m2.data.repository.ActiveImageStore

class UndoPressedAction (
    private val viewModel: EditorViewModel
) {

    suspend operator fun invoke() {
        val activeImageStore: ActiveImageStore = viewModel.activeImageStore

        activeImageStore.undoByHistory()
    }

}
