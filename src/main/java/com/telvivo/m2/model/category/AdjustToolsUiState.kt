/*
 * Describes the adjust-tools view state as one immutable snapshot: the tool list, the active tool,
 * undo and redo availability, slider and tip display, the preview button, auto-processing
 * progress, and banner and shop data.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.AdjustToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * Every property has a default, so AdjustToolsUiState() yields an empty state with every flag off
 * and no active tool; copy can change single fields while keeping the rest.
 */
data class AdjustToolsUiState(
    val tools: List<AdjustToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val needSliderUpdate: Boolean = false,
    val needShowSlider: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.CategoryTipItem? = null,
    val enablePreviewButton: Boolean = false,
    val isAutoInProgress: Boolean = false,
    val showBanner: Boolean = false,
    val shopData: ShopData? = null,
    val isToolsApplied: Boolean = false
)
