/*
 * Holds the immutable state of the filters tools screen: the groups and filter items to list, the
 * active mutable tool, flags for preview, seekbar, banner, tip and applied tools, and optional tip
 * and shop data. The defaults give an empty screen with nothing active.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.CategoryTipItem
import com.telvivo.m2.ui.items.FilterToolItem
import com.telvivo.m2.ui.items.GroupToolItem

data class FiltersToolsUiState(
    val groups: List<GroupToolItem> = emptyList(),
    val tools: List<FilterToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekbarEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
)
