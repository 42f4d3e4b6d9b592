package com.telvivo.m2.model

import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.ui.items.BodyToolItem

/** Maps an active tool state of the body category to the tool to emit, or null to skip it. */
internal fun BodyToolsViewModel.bodyToolChangedToEditorTool(
    activeToolState: ActiveToolState
): EditorTool.MutableTool? {
    // Branches are checked in order, so a tool change wins over an opacity change, and the applied
    // check runs only when neither matched.
    return when {
        // The casts below throw if this check passes for anything but a ToolChanged state holding
        // a MutableTool.
        activeToolState.isToolChangedCategoryMutableTool(BodyToolsViewModel.CATEGORY) -> {
            // Tool changed -> activate its overlay
            val tool = (activeToolState as ActiveToolState.ToolChanged)
                .tool as EditorTool.MutableTool
            // The nullable cast lets an unknown toolId skip overlay activation while the tool is
            // still returned.
            val item = initialItems[tool.toolId] as BodyToolItem?
            item?.renderConfig?.type?.let { type ->
                surfaceManager.activateBodyTool(type)
            }
            tool
        }

        activeToolState.isOpacityChangedCategoryTool(BodyToolsViewModel.CATEGORY) -> {
            // Opacity changed -> keep selection (same tool)
            currentActiveTool
        }

        isToolsApplied(applyToolsFlow.value, billingManager.isPremium().value) -> {
            // Tools applied -> keep selection (same tool)
            currentActiveTool
        }

        else -> null
    }
}
