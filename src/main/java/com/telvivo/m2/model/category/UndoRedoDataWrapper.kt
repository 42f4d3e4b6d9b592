/*
 * Bundles one undo or redo step: the applied tools data, the current tool, and a flag for which
 * direction.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.manager.history.AppliedToolsData

data class UndoRedoDataWrapper(
    val appliedToolsData: AppliedToolsData,
    val currentTool: EditorTool.MutableTool,
    val isUndoAction: Boolean
)
