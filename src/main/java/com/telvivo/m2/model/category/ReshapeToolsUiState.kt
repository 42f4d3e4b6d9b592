/*
 * Holds one snapshot of the reshape tools screen state as a data class, so a change makes a new
 * copy rather than editing this one.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.ReshapeToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * Every field has a default, so calling it with no arguments gives the start state: no tools, tip
 * or active tool, no undo or redo, radius zero, and only the premium icon flag set to true.
 */
data class ReshapeToolsUiState(
    val tools: List<ReshapeToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val needSliderUpdate: Boolean = false,

    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val radius: Float = 0f,

    val showBanner: Boolean = false,
    val showTip: Boolean = false,

    val tipItem: TipItem.ToolTipItem? = null,
    val isPreviewEnabled: Boolean = false,
    val isPremiumIconVisible: Boolean = true,
)
