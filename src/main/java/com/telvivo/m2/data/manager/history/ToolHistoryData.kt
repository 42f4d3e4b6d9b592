/*
 * Records a mutable tool's opacity before and after one change.
 */
package com.telvivo.m2.data.manager.history

import com.telvivo.m2.core_common.model.EditorTool

data class ToolHistoryData(
    val opacityBefore: Int,
    val opacityAfter: Int,
    val tool: EditorTool.MutableTool
)
