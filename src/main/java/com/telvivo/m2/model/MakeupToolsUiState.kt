/*
 * Immutable UI snapshot for the makeup tools screen. Every field has a default, so
 * MakeupToolsUiState() is an empty state with no groups, no active tool, no tip or shop data, and
 * every flag false.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.CategoryTipItem
import com.telvivo.m2.ui.items.GroupToolItem

data class MakeupToolsUiState(
    val groups: List<GroupToolItem> = listOf(),
    val toolsData: ToolsData = ToolsData(),
    val activeTool: EditorTool.MutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekBarEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val isBrushEnabled: Boolean = false,
)
