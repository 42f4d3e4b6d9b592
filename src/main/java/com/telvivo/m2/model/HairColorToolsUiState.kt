/*
 * Immutable UI state for the hair color tools screen. It holds the tool groups and items, the
 * active color tool, flags for preview, seekbar, banner, tip and applied tools, plus tip and shop
 * data. Every field has a default, so an empty state needs no arguments.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.CategoryTipItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.HairColorToolItem

internal data class HairColorToolsUiState(
    val groups: List<GroupToolItem> = emptyList(),
    val tools: List<HairColorToolItem> = emptyList(),
    val activeTool: EditorTool.ColorMutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekbarEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
)
