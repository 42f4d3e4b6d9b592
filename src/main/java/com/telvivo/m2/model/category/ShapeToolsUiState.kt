/*
 * Holds one immutable snapshot of the shape-tools screen state. As a data class it has value
 * equality and copy(), so a change yields a new instance.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.ShapeToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * With the defaults nothing is loaded, active or shown, and only isPremiumIconVisible starts true.
 */
data class ShapeToolsUiState(
    val tools: List<ShapeToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val needSliderUpdate: Boolean = false,
    val isSliderEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val previewEnable: Boolean = false,
    val showNotDetected: Boolean = false,
    val isPremiumIconVisible: Boolean = true
)
