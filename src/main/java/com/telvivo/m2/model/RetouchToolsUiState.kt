/*
 * Holds one immutable snapshot of the retouch screen: the tool list, the active tool, undo and
 * redo availability, preview, and whether the banner, tip, slider or numbers show.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.CategoryTipItem
import com.telvivo.m2.ui.items.RetouchToolItem

/**
 * Every field has a default, so RetouchToolsUiState() is a blank state; tools is nullable here,
 * unlike the empty-list default in the sculpt and skin states.
 */
data class RetouchToolsUiState(
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val tools: List<RetouchToolItem>? = null,
    val activeTool: EditorTool.MutableTool? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val previewEnable: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: CategoryTipItem? = null,
    val showSlider: Boolean = false,
    val showNumbers: Boolean = false,
)
