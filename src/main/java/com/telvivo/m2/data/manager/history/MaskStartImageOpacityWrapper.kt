/*
 * Bundles one editing state: mask, start image and brush layer data, an opacity that defaults to
 * -1, an optional mutable tool, and the applied tools.
 */
package com.telvivo.m2.data.manager.history

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.MaskData

internal data class MaskStartImageOpacityWrapper(
    val maskData: MaskData,
    val startImageData: MaskData,
    val brushLayerData: MaskData,
    val opacity: Int = -1,
    val tool: EditorTool.MutableTool? = null,
    val appliedTools: Set<EditorTool>
)
