/*
 * Carries one undo or redo step: the offset map, the tool active at the time (null if none) and
 * whether the step is an undo.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.data.manager.history.OffsetMapData

internal data class HistoryUndoRedoData(
    val offsetMapData: OffsetMapData,
    val currentTool: EditorToolTypes?,
    val isUndoAction: Boolean,
)
