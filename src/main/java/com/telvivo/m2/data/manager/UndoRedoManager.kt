/*
 * Contract for an image-level undo/redo manager: it exposes undo, redo and current-state flows and
 * takes ImageData to save, undo or redo.
 */
package com.telvivo.m2.data.manager

import com.telvivo.m2.core_common.model.ImageData
import kotlinx.coroutines.flow.StateFlow

interface UndoRedoManager {
    val hasUndo: StateFlow<*>
    val hasRedo: StateFlow<*>
    val currentState: StateFlow<*>

    fun undo(imageData: ImageData)
    fun redo(imageData: ImageData)
    fun resetState()
    fun saveCurrentImageData(imageData: ImageData)
    fun clear()
}
