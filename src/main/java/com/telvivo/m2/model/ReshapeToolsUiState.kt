/*
 * Immutable UI snapshot for reshape tools. Its defaults give an empty tool list, no active tool,
 * zero radius, and every flag false. Unlike the makeup state, it also carries undo/redo flags and
 * a radius.
 */
package com.telvivo.m2.model

import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.ReshapeToolItem
import com.telvivo.m2.ui.items.ToolTipItem

data class ReshapeToolsUiState(
    val tools: List<ReshapeToolItem> = listOf(),
    val activeTool: EditorTool.MutableTool? = null,
    val isToolsApplied: Boolean = false,
    val shopData: ShopData? = null,
    val needSliderUpdate: Boolean = false,
    val hasUndo: Boolean = false,
    val hasRedo: Boolean = false,
    val radius: Float = 0f,
    val showBanner: Boolean = false,
    val showTip: Boolean = false,
    val tipItem: ToolTipItem? = null,
    val isPreviewEnabled: Boolean = false,
)
