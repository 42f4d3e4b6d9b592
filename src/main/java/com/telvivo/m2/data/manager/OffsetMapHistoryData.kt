/*
 * One offset-map history step: the state before, the state after, and the active tool, which may
 * be null.
 */
package com.telvivo.m2.data.manager

import com.telvivo.m2.core_common.model.EditorToolTypes

data class OffsetMapHistoryData(
    val offsetMapDataBefore: OffsetMapData,
    val offsetMapDataAfter: OffsetMapData,
    val currentTool: EditorToolTypes?
)
