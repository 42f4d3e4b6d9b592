package com.telvivo.m2.model.category

import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.data.repository.currentCategoryAppliedTools
import com.telvivo.m2.data.repository.currentNonRewardPremiumTools
import com.telvivo.m2.data.repository.currentRewardTools
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.ui.items.AiBeautyToolItem

/**
 * Assembles the AiBeautyToolsUiState from the premium flag, the tools data,
 * the active tool, the apply state and the internal state.
 */
internal class AiBeautyToolsUiStateBuilder(
    private val viewModel: AiBeautyToolsViewModel,
    private val resourceProvider: ResourceProvider,
) {
    /**
     * @param isPremium whether the user is premium
     * @param toolsData groups and tools of the category
     * @param activeToolItem the currently active mutable tool, if any
     * @param applyState the apply state of the tools
     * @param internal the view model's internal state
     */
    suspend operator fun invoke(
        isPremium: Boolean,
        toolsData: GroupsToolsData<AiBeautyToolItem>,
        activeToolItem: EditorTool.MutableTool?,
        applyState: ApplyToolsState,
        internal: AiBeautyToolsViewModel.InternalState,
    ): AiBeautyToolsUiState {
        // The internal state is read once, so the whole UI state comes from one snapshot.
        val isInProgress = internal.isInProgress
        val moveToCurrentItem = internal.forceScrollItem
        val userData = internal.userData

        val categoryId = viewModel.category
        val preparedMap = viewModel.aiResultMap
        val toolsRepo = viewModel.toolsRepository
        // Reward tools are a snapshot of the repository's current value when the state is built.
        val sdkRewardTools = toolsRepo.currentRewardTools.value

        // All tools with premium / new / rewarded flags for the current user
        val preparedTools = toolsData.tools.map { toolItem ->
            val isPressed = userData.newPressedTools.contains(toolItem.toolId)
            // A tool in the reward set, or any tool for a premium user, loses its rewarded badge.
            val isRewarded = sdkRewardTools.contains(toolItem.toolId)
            // isPressed is always reset, and isNew is hidden once the user has pressed that tool.
            toolItem.copy(
                isPremium = toolItem.isPremium && !isPremium,
                isNew = toolItem.isNew && !isPressed,
                isRewarded = toolItem.isRewarded && !isRewarded && !isPremium,
            )
        }

        // Groups flagged when any of their prepared tools is new
        val preparedGroups = toolsData.groups.map { group ->
            val groupTools = preparedTools.filter { t -> t.groupIndex == group.index }
            // A group with no tools in the list never shows the new marker.
            val hasNew = groupTools.any { it.isNew }
            group.copy(hasNewContent = hasNew)
        }

        // Compare before storing, because the flow reads currentActiveTool again on opacity or
        // apply changes.
        val toolIsChanged = activeToolItem != viewModel.currentActiveTool
        viewModel.currentActiveTool = activeToolItem

        // Both AI results and applied category tools must exist.
        val hasAppliedTools = preparedMap.isNotEmpty() && toolsRepo.currentCategoryAppliedTools.value.isNotEmpty()
        val hasNonPremiumTools = toolsRepo.currentNonRewardPremiumTools
        // Needs AI results, a non-premium user and at least one non-reward premium tool.
        val showBanner = preparedMap.isNotEmpty() && !isPremium && hasNonPremiumTools.isNotEmpty()

        val isPremiumToolsApplied = applyState.isToolsApplied(isPremium)

        val shopData = applyState.getShopData()

        val premiumVisible = !isPremium
        // Any non-null active tool counts as applied.
        val activeToolIsApplied = activeToolItem != null

        val tipItems = resourceProvider.provideCategoryTipItems(categoryId)
        // The tip shows only for categories not yet marked shown, with an active tool and no work
        // in progress.
        val isNeedShowBottomSheetTip = !userData.categoriesWithTipsShown.contains(categoryId)
                && activeToolIsApplied && !isInProgress

        // Arguments are positional, so their order must match the constructor.
        return AiBeautyToolsUiState(
            preparedGroups,
            preparedTools,
            moveToCurrentItem,
            hasAppliedTools,
            showBanner,
            isPremiumToolsApplied,
            shopData,
            premiumVisible,
            isInProgress,
            activeToolItem,
            toolIsChanged,
            isNeedShowBottomSheetTip,
            tipItems,
        )
    }
}
