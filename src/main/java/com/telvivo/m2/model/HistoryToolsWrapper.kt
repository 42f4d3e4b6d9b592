/*
 * Holds retouch tool items, undo and redo availability and the active tool; every field defaults
 * to null or false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.RetouchToolItem

internal data class HistoryToolsWrapper(
    val tools: List<RetouchToolItem>? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val activeTool: EditorTool.MutableTool? = null
)
