/*
 * Holds an immutable snapshot of the skin-tools screen state. It has the shape-tools fields minus
 * the slider-enabled, not-detected and premium-icon flags.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.SkinToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * tipItem is typed as TipItem.ToolTipItem rather than any TipItem.
 */
data class SkinToolsUiState(
    val tools: List<SkinToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val needSliderUpdate: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.ToolTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val previewEnable: Boolean = false,
)
