/*
 * One tool's opacity change: the value before, the value after, and the tool.
 */
package com.telvivo.m2.data.manager

import com.telvivo.m2.tools_common.model.EditorTool

data class ToolHistoryData(
    val opacityBefore: Int,
    val opacityAfter: Int,
    val tool: EditorTool.MutableTool
)
