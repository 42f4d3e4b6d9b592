/*
 * Immutable value that bundles retouch tool items with undo and redo availability and the
 * currently active tool.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.ui.items.RetouchToolItem

data class HistoryToolsWrapper(
    val tools: List<RetouchToolItem>? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val activeTool: EditorTool.MutableTool? = null,
)
