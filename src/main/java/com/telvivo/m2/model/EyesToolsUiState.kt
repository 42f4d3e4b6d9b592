/*
 * Holds the immutable state of the eyes tools screen: the groups and tools to list, the active
 * colour-mutable tool, flags for preview, banner, tip and applied tools, and optional tip and shop
 * data. The defaults describe an empty screen.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.CategoryTipItem
import com.telvivo.m2.ui.items.EyesToolItem
import com.telvivo.m2.ui.items.GroupToolItem

data class EyesToolsUiState(
    val groups: List<GroupToolItem> = emptyList(),
    val tools: List<EyesToolItem> = emptyList(),
    val activeTool: EditorTool.ColorMutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
)
