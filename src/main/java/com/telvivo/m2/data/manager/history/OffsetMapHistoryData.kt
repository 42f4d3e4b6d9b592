/*
 * Pairs before and after OffsetMapData with the tool type current at that step, which may be null.
 */
package com.telvivo.m2.data.manager.history

import com.telvivo.m2.core_common.model.EditorToolTypes

internal data class OffsetMapHistoryData(
    val offsetMapDataBefore: OffsetMapData,
    val offsetMapDataAfter: OffsetMapData,
    val currentTool: EditorToolTypes?,
)
