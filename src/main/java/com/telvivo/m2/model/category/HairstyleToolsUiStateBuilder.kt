/*
 * Builds the hairstyle tools screen state from the internal state, the tool groups, the active
 * tool, the rewards flag and the apply state. It also reads the current reward, premium and
 * applied tool sets from toolsRepository.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied

private fun HairstyleToolsViewModel.buildUiState(
    state: HairstyleToolsViewModel.InternalState,
    groupsAndTools: HairstyleToolsViewModel.GroupsAndToolsState,
    tool: EditorTool.MutableTool?,
    rewardsEnabled: Boolean,
    applyState: ApplyToolsState
): HairstyleToolsViewModel.HairstyleToolsUiState {
    val data = state.userData
    val isPremiumState = state.isPremium
    val isNotDetected = state.isNotDetected
    // As a side effect, the active tool is stored on the view model, where
    // MutableToolFlowCollector reads it back once tools are applied.
    currentActiveTool = tool
    val tools = groupsAndTools.tools.map { tool ->
        val isRewarded = toolsRepository.currentRewardTools.value.contains(tool.toolId)
        val isPressed = data.newPressedTools.contains(tool.toolId)
        // A tool stops counting as new once pressed. It shows as rewarded only while it is not yet
        // unlocked by a reward and the user is not premium, so a rewarded tool already in
        // currentRewardTools shows as unrewarded.
        tool.copy(
            isNew = tool.isNew && !isPressed,
            isRewarded = tool.isRewarded && !isRewarded && !isPremiumState,
            isSelected = false
        )
    }
    val groups = groupsAndTools.groups.map { group ->
        val children = tools.filter { tool -> tool.groupIndex == group.index }
        // A group is new if any of its tools, after the adjustment above, is new.
        group.copy(isNew = children.any { it.isNew }, isSelected =  false)
    }
    val unactivatedRewardTools =
        toolsRepository.currentPremiumTools.value.subtract(toolsRepository.currentRewardTools.value)

    // The watch-video view shows only when rewards are enabled, the user is not premium and at
    // least one premium tool is still not unlocked by a reward.
    val isRewardingEnabled = rewardsEnabled && !isPremiumState && unactivatedRewardTools.isNotEmpty()
    val hasPremiums = toolsRepository.currentPremiumTools.value.any()
    // selectedTool is the first applied tool of the category, or null if there is none.
    return HairstyleToolsViewModel.HairstyleToolsUiState(
        showCrown = hasPremiums,
        groups = groups,
        tools = tools,
        shopData = applyState.getShopData(),
        isToolsApplied = applyState.isToolsApplied(isPremiumState),
        isShowWatchVideoView = isRewardingEnabled,
        isShowAdsButton = !isPremiumState,
        selectedTool = toolsRepository.currentCategoryAppliedTools.value.firstOrNull()
            ?.toolId,
        isNotDetected = isNotDetected
    )
}
