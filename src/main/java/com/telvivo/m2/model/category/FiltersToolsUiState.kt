/*
 * Holds one immutable snapshot of the filters tools screen: tool groups and items, the active
 * tool, change, preview and seekbar flags, banner, category tip and shop data. Every field has a
 * default, so updates can copy() just the fields that change.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.FilterToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.TipItem

data class FiltersToolsUiState(
    val groups: List<GroupToolItem> = listOf(),
    val tools: List<FilterToolItem> = listOf(),
    val activeTool: EditorTool.MutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekbarEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null
)
