/*
 * Immutable state for a body tools screen, holding the tool list, the active mutable tool, an
 * optional tip and shop data, and display flags such as undo, redo, preview and brush.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.BodyToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * By default the tool list is empty, the active tool, tip item and shop data are null, and every
 * flag is false except isPremiumIconVisible, which starts true. All fields are val, so a change
 * needs a new instance, such as one made with copy.
 */
data class BodyToolsUiState(
    val tools: List<BodyToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val needSliderUpdate: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val previewEnable: Boolean = false,
    val showNotDetected: Boolean = false,
    val isPremiumIconVisible: Boolean = true,
    val isBrushVisible: Boolean = false,
)
