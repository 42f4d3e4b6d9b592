/*
 * Top-level factory named like the nested class, so callers build
 * AiRemoveToolsViewModel.InternalState without qualifying it.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool

private fun InternalState(
    activeTool: EditorTool.SimpleTool?,
    warningConfirmed: Boolean,
    askMLKit: Boolean
) = AiRemoveToolsViewModel.InternalState(activeTool, warningConfirmed, askMLKit)
