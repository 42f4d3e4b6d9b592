/*
 * Holds the adjust tools screen state as read-only fields: the tool list, the active tool, undo
 * and redo flags, a slider refresh flag, and tip and preview button state.
 */
package com.telvivo.m2.model

import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.AdjustToolItem
import com.telvivo.m2.ui.items.CategoryTipItem

data class AdjustToolsUiState(
    val tools: List<AdjustToolItem>,
    val activeTool: EditorTool.MutableTool?,
    val hasUndo: Boolean,
    val hasRedo: Boolean,
    val needSliderUpdate: Boolean,
    val showTip: Boolean,
    val tipItem: CategoryTipItem?,
    val enablePreviewButton: Boolean
) {
    /**
     * Empty starting state: no tools, no active tool or tip, and every flag false.
     */
    constructor() : this(
        tools = emptyList(),
        activeTool = null,
        hasUndo = false,
        hasRedo = false,
        needSliderUpdate = false,
        showTip = false,
        tipItem = null,
        enablePreviewButton = false
    )
}
