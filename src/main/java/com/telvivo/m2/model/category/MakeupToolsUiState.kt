/*
 * Immutable state holder for makeup tools, combining tool groups, tool data, the active tool, an
 * optional category tip and shop data with flags for preview, seek bar, banner, tip, applied tools
 * and brush.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * With no arguments, the groups are empty, ToolsData holds an empty list and false, the references
 * are null and every flag is false; copy changes single fields.
 */
data class MakeupToolsUiState(
    val groups: List<GroupToolItem> = emptyList(),
    val toolsData: ToolsData = ToolsData(emptyList(), false),
    val activeTool: EditorTool.MutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekBarEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val isBrushEnabled: Boolean = false,

    )
