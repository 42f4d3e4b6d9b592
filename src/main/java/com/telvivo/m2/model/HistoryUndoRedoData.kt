/*
 * Pairs offset map data with the current tool type and a flag marking an undo action.
 */
package com.telvivo.m2.model

import com.telvivo.m2.data.manager.OffsetMapData
import com.telvivo.m2.core_common.model.EditorToolTypes

internal data class HistoryUndoRedoData(
    val offsetMapData: OffsetMapData,
    val currentTool: EditorToolTypes?,
    val isUndoAction: Boolean
)
