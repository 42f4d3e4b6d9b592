/*
 * Mask-editing UI state, defaulting to the base view model's default brush with neither undo nor
 * redo available.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.enums.BrushInstrumentType

data class MaskUiState(
    val brushType: BrushInstrumentType = BaseMaskViewModel.DEFAULT_BRUSH_TYPE,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
)
