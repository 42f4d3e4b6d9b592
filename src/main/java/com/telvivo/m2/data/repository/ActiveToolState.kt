package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.EditorTool

/**
 * States of the active tool. OpacityChanged takes only an EditorTool.MutableTool, so only mutable
 * tools can report an opacity change.
 */
sealed interface ActiveToolState {
    data object Idle : ActiveToolState
    data class ToolChanged(val tool: EditorTool) : ActiveToolState
    data class OpacityChanged(val tool: EditorTool.MutableTool) : ActiveToolState
}
