package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * States of the active tool. OpacityChanged takes only an EditorTool.MutableTool, so only mutable
 * tools can report an opacity change.
 */
sealed interface ActiveToolState {
    data object Idle : ActiveToolState
    data class ToolChanged(val tool: EditorTool) : ActiveToolState
    data class OpacityChanged(val tool: EditorTool.MutableTool) : ActiveToolState
}

/**
 * The id of the tool the state names (the tool view models look their tool up by it); UNDEFINED
 * while idle.
 */
val ActiveToolState.toolId: EditorToolTypes
    get() = when (this) {
        is ActiveToolState.ToolChanged -> tool.toolId
        is ActiveToolState.OpacityChanged -> tool.toolId
        ActiveToolState.Idle -> EditorToolTypes.UNDEFINED
    }
