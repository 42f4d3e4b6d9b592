/*
 * Holds an immutable snapshot of the background tools screen: tool groups and items, the active
 * color tool, flags that enable preview, seekbar and reset, tip and banner visibility, and shop
 * data. Every field has a default, so BackgroundToolsUiState() gives an empty state.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.BackgroundToolItem
import com.telvivo.m2.ui.items.CategoryTipItem
import com.telvivo.m2.ui.items.GroupToolItem

data class BackgroundToolsUiState(
    val groups: List<GroupToolItem> = listOf(),
    val tools: List<BackgroundToolItem> = listOf(),
    val activeTool: EditorTool.ColorMutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekbarEnabled: Boolean = false,
    val isResetEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
)
