/*
 * Records the tools applied under one category key, and whether they came from an undo.
 */
package com.telvivo.m2.tools_common.model

data class AppliedCategoryTools(
    val categoryKey: Long,
    val tools: List<EditorTool>,
    val isUndo: Boolean,
)
