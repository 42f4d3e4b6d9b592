/*
 * Holds one immutable snapshot of the sculpt screen: tool groups and tools, the active tool and
 * whether it changed, preview and seek bar enablement, banner and tip visibility, and shop data.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.CategoryTipItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.SculptToolItem

/**
 * With defaults for every field, SculptToolsUiState() gives an empty, inactive state; since all
 * fields are vals, changes need copy.
 */
data class SculptToolsUiState(
    val groups: List<GroupToolItem> = emptyList(),
    val tools: List<SculptToolItem> = emptyList(),
    val activeTool: EditorTool.MutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekBarEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null
)
