/*
 * Immutable snapshot of the beautify tools screen, holding the tool list, the active tool, banner
 * and tip flags, shop data, undo and redo availability and preview state.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.BeautifyToolItem
import com.telvivo.m2.ui.items.ToolTipItem

/**
 * Every field has a default, so the no-argument instance is an empty screen with no tools, no
 * active tool, no tip and undo, redo and preview all off.
 */
data class BeautifyToolsUiState(
    val tools: List<BeautifyToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val needSliderUpdate: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: ToolTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val previewEnable: Boolean = false
)
