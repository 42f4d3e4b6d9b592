/*
 * Immutable mask-editing state: the brush and its config default to BaseMaskViewModel constants,
 * and the undo and redo flags start false.
 */
package com.telvivo.m2.model.mask

import com.telvivo.m2.model.enums.BrushConfigType
import com.telvivo.m2.model.enums.BrushInstrumentType

data class MaskUiState(
    val brushType: BrushInstrumentType = BaseMaskViewModel.DEFAULT_BRUSH_TYPE,
    val brushConfigType: BrushConfigType = BaseMaskViewModel.DEFAULT_BRUSH_CONFIG,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
)
