/*
 * Immutable snapshot of the background tools screen, holding its group and tool lists, the active
 * color tool, its on/off flags and optional tip and shop data.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.BackgroundToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * Every field has a default, so BackgroundToolsUiState() is the empty starting state, and later
 * states come from copy with only the changed fields.
 */
data class BackgroundToolsUiState(
    val groups: List<GroupToolItem> = emptyList(),
    val tools: List<BackgroundToolItem> = emptyList(),
    val activeTool: EditorTool.ColorMutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekbarEnabled: Boolean = false,
    val isResetEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null
)
