package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for handling tools operations in the repository
 */
interface ToolsRepository {

    /**
     * Emits the tools applied in the current category, at most one per tool type.
     */
    fun getCurrentCategoryAppliedTools(): StateFlow<List<EditorTool>>

    fun addTool(tool: EditorTool)
    fun removeTool(tool: EditorTool)
    fun clearCurrentCategoryTools()

    fun getCurrentCategory(): StateFlow<EditorCategoryTypes>
    /**
     * ToolsRepositoryImpl stores tags lowercased.
     */
    fun getCurrentTag(): StateFlow<String>
    fun setCurrentCategory(category: EditorCategoryTypes)
    fun setCurrentTag(tag: String)


    /**
     * Get active tool state

     * @return StateFlow of ActiveToolState (Idle if no tool is active)
     */
    fun getActiveToolState(): StateFlow<ActiveToolState>

    /**
     * Set active tool

     * @param tool Tool to activate
     */
    fun setActiveTool(tool: EditorTool)

    /**
     * Reset active tool state to Idle
     */
    fun resetActiveTool()

    /**
     * Clear selected tools history
     */
    fun clearSelectedToolsHistory()

    /**
     * Drops applied tools whose stored value equals their config default.
     */
    fun removeUnusedTools()

    fun setOpacity(
        mutableTool: EditorTool.MutableTool,
        value: Int
    )

    /**
     * Returns null when no value has been stored for this tool.
     */
    fun getOpacity(mutableTool: EditorTool.MutableTool): Int?

    /**
     * Set custom tool as the active tool
     * @param customTool Custom tool
     * */
    fun setBackgroundCustomTool(
        customTool: EditorTool.ColorMutableTool
    )

    /**
     * Subscription methods
     * */
    fun addCurrentPremiumTool(tool: EditorToolTypes)
    fun deleteCurrentPremiumTool(tool: EditorToolTypes)
    fun clearCurrentPremiumTools()
    /**
     * In ToolsRepositoryImpl this replaces the whole premium set rather than adding to it.
     */
    fun addCurrentPremiumTools(tools: ArrayList<EditorToolTypes>)
    fun getCurrentPremiumTools(): StateFlow<Set<EditorToolTypes>>
    /**
     * Premium tools minus reward tools, read once as a plain set rather than as a flow.
     */
    fun getCurrentNonRewardPremiumTools(): Set<EditorToolTypes>
    fun getCurrentRewardTools(): StateFlow<Set<EditorToolTypes>>
    fun addRewardTool(tool: EditorToolTypes)
    fun clearCurrentRewardTools()
    fun getCurrentPremiumSubCategories(): StateFlow<List<String>>
    fun setCurrentPremiumSubCategories(names: List<String>)
    fun clearAllSubCategoryWithPremium()
}
