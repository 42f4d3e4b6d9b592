/*
 * Tracks the active mutable tool and a radius, which default to null and zero.
 */
package com.telvivo.m2.model

import com.telvivo.m2.tools_common.model.EditorTool

internal data class InnerState(
    val activeTool: EditorTool.MutableTool? = null,
    val radius: Float = 0f,
)
