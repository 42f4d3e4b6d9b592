/*
 * Holds an immutable UI snapshot for the sculpt screen. With the defaults, groups and tools are
 * empty lists, there is no active tool, tip or shop data, and every flag is false.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.SculptToolItem
import com.telvivo.m2.ui.items.TipItem

data class SculptToolsUiState(
    val groups: List<GroupToolItem> = listOf(),
    val tools: List<SculptToolItem> = listOf(),
    val activeTool: EditorTool.MutableTool? = null,
    val isActiveToolChanged: Boolean = false,
    val isPreviewEnabled: Boolean = false,
    val isSeekBarEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.CategoryTipItem? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val loadingInProgress: Boolean = false
)
