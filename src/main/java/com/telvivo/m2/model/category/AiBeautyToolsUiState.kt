/*
 * Describes the AI beauty tools view state as one immutable snapshot: tool groups and tools, an
 * item to scroll to, preview, banner, shop and tip data, plus generation-progress and slider
 * flags.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.ui.items.AiBeautyToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.TipItem

/**
 * The defaults give an empty state with no tools, nothing applied and nothing in progress;
 * isPremiumIconVisible is the only property that defaults to true.
 */
data class AiBeautyToolsUiState(
    val groups: List<GroupToolItem> = emptyList(),
    val tools: List<AiBeautyToolItem> = emptyList(),
    val forceScrollItem: AiBeautyToolItem? = null,
    val isPreviewEnabled: Boolean = false,
    val showBanner: Boolean = false,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val isPremiumIconVisible: Boolean = true,
    val generationInProgress: Boolean = false,
    val activeTool: EditorTool.MutableTool? = null,
    val needSliderUpdate: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: TipItem.CategoryTipItem? = null
)
