/*
 * Snapshot of a mask bitmap, its start image, an opacity (default -1) and tool data.
 */
package com.telvivo.m2.data.manager

import com.telvivo.m2.tools_common.model.EditorTool

data class MaskStartImageOpacityWrapper(
    val maskData: MaskData.MaskBitmap,
    val startImageData: MaskData.MaskBitmap,
    val opacity: Int = -1,
    val tool: EditorTool.MutableTool? = null,
    val appliedTools: Set<EditorTool> = emptySet()
)
