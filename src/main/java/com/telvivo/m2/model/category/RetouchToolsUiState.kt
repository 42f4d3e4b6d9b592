/*
 * Holds an immutable UI snapshot for the retouch screen. Every field has a default, so the
 * no-argument constructor gives a state with no tools, shop data, tip or active tool, and all
 * flags false.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.RetouchToolItem
import com.telvivo.m2.ui.items.TipItem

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
    val tipItem: TipItem.CategoryTipItem? = null,
    val showSlider: Boolean = false,
    val showNumbers: Boolean = false
)
