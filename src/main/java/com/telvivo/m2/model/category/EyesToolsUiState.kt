/*
 * Holds one immutable snapshot of the eyes tools screen: tool groups and items, the active
 * ColorMutableTool, change, preview, banner and tip flags, the category tip and shop data. Every
 * field has a default, so an empty state needs no arguments.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.EyesToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.TipItem

data class EyesToolsUiState(
    val groups: List<GroupToolItem> = listOf(),
    val tools: List<EyesToolItem> = listOf(),
    val activeTool: EditorTool.ColorMutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null
)
