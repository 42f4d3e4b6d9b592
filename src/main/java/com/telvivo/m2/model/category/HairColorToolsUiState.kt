/*
 * Holds the hair color tools UI state: group and tool items, the active color tool and whether it
 * changed, flags for preview, seekbar, banner, tip and applied tools, plus optional tip and shop
 * data.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.HairColorToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * Every field has a default, so HairColorToolsUiState() is an empty state.
 */
public data class HairColorToolsUiState(
    val groups: List<GroupToolItem> = emptyList(),
    val tools: List<HairColorToolItem> = emptyList(),
    val activeTool: EditorTool.ColorMutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekbarEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null
)
