/*
 * Groups the mask bitmaps, opacity, tools and undo flag that one history step carries.
 */
package com.telvivo.m2.model

import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.tools_common.model.EditorTool

internal data class HistoryActionDataWrapper(
    val mask: MaskData.MaskBitmap,
    val startImageData: MaskData.MaskBitmap,
    val opacity: Int,
    val tool: EditorTool.MutableTool?,
    val appliedTools: Set<EditorTool>,
    val isUndo: Boolean,
)
