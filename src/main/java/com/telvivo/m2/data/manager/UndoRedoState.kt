/*
 * Represents undo/redo status as idle, or as an undo or redo call carrying ImageData.
 */
package com.telvivo.m2.data.manager

import com.telvivo.m2.core_common.model.ImageData

sealed interface UndoRedoState {
    data object Idle : UndoRedoState
    data class UndoCalled(val imageData: ImageData) : UndoRedoState
    data class RedoCalled(val imageData: ImageData) : UndoRedoState
}
