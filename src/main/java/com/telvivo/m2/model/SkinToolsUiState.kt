/*
 * Holds one immutable snapshot of the skin screen: tools, the active tool, a slider refresh flag,
 * banner and tip display, shop data, and undo, redo and preview availability.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.SkinToolItem
import com.telvivo.m2.ui.items.ToolTipItem

/**
 * Unlike the retouch and sculpt states, its tip is a ToolTipItem, not a CategoryTipItem.
 */
data class SkinToolsUiState(
    val tools: List<SkinToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val needSliderUpdate: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: ToolTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val previewEnable: Boolean = false,
)
