/*
 * Keeps the editor's tool state in memory and publishes every part of it as a StateFlow.
 * currentAppliedMap holds the tools applied in the current category, and after each change its
 * values are republished as a fresh list. selectedToolsMap remembers the last configured copy of
 * each tool, so reselecting a tool restores its earlier value. The active-tool flow moves between
 * Idle, ToolChanged and OpacityChanged. The premium, reward and premium-subcategory flows are
 * independent of the tool maps.
 */
package com.telvivo.m2.data.repository

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Implementation of ToolsRepository interface
 * Keeps tool state in memory
 */
class ToolsRepositoryImpl() : ToolsRepository {

    /**
     * mutableMapOf keeps insertion order, so the published list follows the order tools were first
     * added. Re-adding a tool type replaces the entry in place.
     */
    private val currentAppliedMap = mutableMapOf<EditorToolTypes, EditorTool>()
    private val _currentCategoryAppliedTools = MutableStateFlow(emptyList<EditorTool>())
    private val _currentCategory = MutableStateFlow(EditorCategoryTypes.UNDEFINED)
    private val _currentTag = MutableStateFlow("")
    private val _currentPremiumTools = MutableStateFlow<Set<EditorToolTypes>>(emptySet())
    /**
     * Survives clearCurrentCategoryTools; only clearSelectedToolsHistory empties it.
     */
    private val selectedToolsMap = mutableMapOf<EditorToolTypes, EditorTool>()
    private val _activeToolState = MutableStateFlow<ActiveToolState>(ActiveToolState.Idle)
    private val _currentRewardTools = MutableStateFlow<Set<EditorToolTypes>>(emptySet())
    private val _currentPremiumSubCategories = MutableStateFlow<List<String>>(emptyList())

    override fun addTool(tool: EditorTool) {
        currentAppliedMap[tool.toolId] = tool
        _currentCategoryAppliedTools.update { currentAppliedMap.values.toList() }
    }

    override fun removeTool(tool: EditorTool) {
        currentAppliedMap.remove(tool.toolId)
        _currentCategoryAppliedTools.update { currentAppliedMap.values.toList() }
    }

    override fun getCurrentCategoryAppliedTools(): StateFlow<List<EditorTool>> {
        return _currentCategoryAppliedTools.asStateFlow()
    }

    override fun clearCurrentCategoryTools() {
        currentAppliedMap.clear()
        _currentCategoryAppliedTools.update { emptyList() }
    }

    override fun getCurrentCategory(): StateFlow<EditorCategoryTypes> {
        return _currentCategory.asStateFlow()
    }

    override fun getCurrentTag(): StateFlow<String> {
        return _currentTag.asStateFlow()
    }

    override fun setCurrentCategory(category: EditorCategoryTypes) {
        _currentCategory.update { category }
    }

    override fun setCurrentTag(tag: String) {
        _currentTag.update { tag.lowercase() }
    }

    override fun setActiveTool(tool: EditorTool) {
        // Prefers the stored copy: if opacity 40 was set earlier, selecting the tool again emits
        // ToolChanged carrying the 40 copy rather than the incoming tool.
        val alreadySelected = selectedToolsMap[tool.toolId] ?: tool
        _activeToolState.update { ActiveToolState.ToolChanged(alreadySelected) }
    }

    override fun setOpacity(
        mutableTool: EditorTool.MutableTool,
        value: Int
    ) {
        // The copy is emitted first and then stored, and getOpacity later reads it from
        // selectedToolsMap.
        val copy = mutableTool.copy(newValue = value)
        _activeToolState.update { ActiveToolState.OpacityChanged(copy) }
        selectedToolsMap[copy.toolId] = copy
    }

    override fun getOpacity(mutableTool: EditorTool.MutableTool): Int? {
        // Returns null when no opacity was ever set for this tool type.
        val tool = selectedToolsMap[mutableTool.toolId] as? EditorTool.MutableTool
        return tool?.value
    }

    override fun resetActiveTool() {
        _activeToolState.update { ActiveToolState.Idle }
    }

    override fun clearSelectedToolsHistory() {
        _activeToolState.update { ActiveToolState.Idle }
        selectedToolsMap.clear()
    }

    override fun getActiveToolState(): StateFlow<ActiveToolState> {
        return _activeToolState.asStateFlow()
    }

    override fun removeUnusedTools() {
        // Iterates the published list snapshot, so removeTool can change currentAppliedMap and
        // republish the flow without disturbing this loop. EYES and RESHAPE tools are always kept.
        _currentCategoryAppliedTools.value.forEach {
            if (it.categoryId !in listOf(EditorCategoryTypes.EYES, EditorCategoryTypes.RESHAPE)) {
                val mutableTool = selectedToolsMap[it.toolId] as? EditorTool.MutableTool
                // If there is no stored MutableTool, both sides are null and compare equal. The
                // null check on the next line is what keeps such untouched tools. Example: a
                // stored value of 0 with a config default of 0 is removed.
                val isUnused = mutableTool?.value == mutableTool?.config?.default
                if (mutableTool != null && isUnused)
                    removeTool(it)
            }
        }
    }

    override fun setBackgroundCustomTool(
        customTool: EditorTool.ColorMutableTool
    ) {
        val alreadySelected = selectedToolsMap[customTool.toolId]
        // Reuses the stored tool only when it is a ColorMutableTool with the same cubeUrl. Any
        // other case stores the new tool, replacing the old one.
        val tool = if (alreadySelected is EditorTool.ColorMutableTool &&
            alreadySelected.cubeUrl == customTool.cubeUrl
        ) {
            alreadySelected
        } else {
            selectedToolsMap[customTool.toolId] = customTool
            customTool
        }
        _activeToolState.update { ActiveToolState.ToolChanged(tool) }
    }

    override fun getCurrentPremiumTools(): StateFlow<Set<EditorToolTypes>> {
        return _currentPremiumTools.asStateFlow()
    }

    override fun getCurrentNonRewardPremiumTools(): Set<EditorToolTypes> {
        // Premium minus reward: premium {A, B} with reward {B} gives {A}.
        return getCurrentPremiumTools().value
            .subtract(getCurrentRewardTools().value)
    }

    override fun addCurrentPremiumTool(tool: EditorToolTypes) {
        // Being a Set, re-adding a tool that is already present leaves the value unchanged.
        _currentPremiumTools.update { getCurrentPremiumTools().value + tool }
    }

    override fun deleteCurrentPremiumTool(tool: EditorToolTypes) {
        val currentPremiumToolsList = getCurrentPremiumTools().value.filter { it != tool }
        // The flow passes through an empty set before the filtered set is written.
        clearCurrentPremiumTools()
        _currentPremiumTools.update { currentPremiumToolsList.toSet() }
    }

    override fun clearCurrentPremiumTools() {
        _currentPremiumTools.update { emptySet() }
    }

    override fun addCurrentPremiumTools(tools: ArrayList<EditorToolTypes>) {
        // Replaces the whole premium set rather than adding to it; duplicates in the list
        // collapse.
        _currentPremiumTools.update { tools.toSet() }
    }

    override fun getCurrentRewardTools(): StateFlow<Set<EditorToolTypes>> {
        return _currentRewardTools.asStateFlow()
    }

    override fun addRewardTool(tool: EditorToolTypes) {
        _currentRewardTools.update { getCurrentRewardTools().value + tool }
    }

    override fun clearCurrentRewardTools() {
        _currentRewardTools.update { emptySet() }
    }

    override fun getCurrentPremiumSubCategories(): StateFlow<List<String>> {
        return _currentPremiumSubCategories.asStateFlow()
    }

    override fun setCurrentPremiumSubCategories(names: List<String>) {
        _currentPremiumSubCategories.update { names }
    }

    override fun clearAllSubCategoryWithPremium() {
        _currentPremiumSubCategories.update { emptyList() }
    }
}
