/*
 * Holds the mask, start image, brush layer, opacity, active tool and applied tools for one history
 * step, with isUndo marking the direction.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.MaskData

internal data class HistoryActionDataWrapper(
    val mask: MaskData,
    val startImageData: MaskData,
    val brushLayerData: MaskData,
    val opacity: Int,
    val tool: EditorTool.MutableTool?,
    val appliedTools: Set<EditorTool>,
    val isUndo: Boolean
)
