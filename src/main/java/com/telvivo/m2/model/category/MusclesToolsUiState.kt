/*
 * Immutable state holder for muscles tools, holding tool items, the active tool, tip and shop
 * data, undo and redo availability, an optional EditorToolTypes value in notDetectedTool, and
 * slider, preview and visibility flags.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.MusclesToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * With no arguments, the tool list is empty and the references are null, and every flag is false
 * except isPremiumIconVisible, which is true.
 */
data class MusclesToolsUiState(
    val tools: List<MusclesToolItem> = emptyList(),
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
    val notDetectedTool: EditorToolTypes? = null,
    val isPremiumIconVisible: Boolean = true,
    val isBrushVisible: Boolean = false
)
