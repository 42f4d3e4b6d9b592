package com.telvivo.m2.data.manager.history

import kotlinx.coroutines.flow.update

class AppliedToolsHistoryManagerImpl : BaseHistoryManager<AppliedToolsHistoryData>() {

    /**
     * Records one opacity change per tool; a save equal to that tool's last or default opacity is
     * dropped, leaving redo and state untouched.
     */
    fun saveData(data: AppliedToolsHistoryData) {
        val toolsData = data.toolsDataAfter
        val tool = data.currentTool

        // Find the last state for the same tool
        val lastToolState = undoStack.findLast { it.currentTool.toolId == tool.toolId }
        val lastOpacityForTool = if (lastToolState != null) {
            lastToolState.toolsDataAfter.opacity
        } else {
            // If no previous state for this tool, use the tool's default opacity
            tool.config.default
        }

        // Preserve the applied tools from the latest state
        val lastAppliedTools = undoStack.lastOrNull()?.toolsDataAfter?.appliedTools.orEmpty()

        // Only save if the opacity has actually changed
        if (toolsData.opacity != lastOpacityForTool) {
            // The before-state ignores data.toolsDataBefore: with default 100, saving 60 stores
            // 100 to 60, carrying tools from the newest entry.
            val newData = AppliedToolsData(
                opacity = lastOpacityForTool,
                appliedTools = lastAppliedTools
            )
            undoStack.push(
                AppliedToolsHistoryData(
                    toolsDataBefore = newData,
                    toolsDataAfter = toolsData,
                    currentTool = tool
                )
            )
            redoStack.clear()

            _state.update {
                it.copy(
                    action = HistoryAction.DataSaved(),
                    hasUndo = true,
                    hasRedo = false
                )
            }
        }
    }

}
