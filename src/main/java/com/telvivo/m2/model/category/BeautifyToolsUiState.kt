/*
 * Holds one immutable snapshot of the beautify tools screen: tool items, the active tool, banner,
 * tip, shop, undo, redo and preview flags. With every field defaulted, BeautifyToolsUiState() is
 * the empty starting state.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.BeautifyToolItem
import com.telvivo.m2.ui.items.TipItem

data class BeautifyToolsUiState(
    val tools: List<BeautifyToolItem> = listOf(),
    val activeTool: EditorTool.MutableTool? = null,
    val needSliderUpdate: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.ToolTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val previewEnable: Boolean = false
)
