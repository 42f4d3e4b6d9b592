/*
 * Holds the state of the filters screen in the editor and turns taps on filter items into
 * repository and rendering changes. The init block builds the group and filter lists from resource
 * config once and stores them in groupsToolsFlow and initialItems. activeToolFlow watches the
 * repository's active-tool state; when a filter in this category changes, it loads that filter's
 * colour cube asset and hands it to the surface manager. uiState merges premium status, user data,
 * the lists, the active tool and the apply state into one FiltersToolsUiState. onSelectItem
 * updates the repository first and then marks the selection in groupsToolsFlow, which uiState
 * picks up.
 */
package com.telvivo.m2.model.category

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.FilterToolType
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.opengl.view.manager.FiltersSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.FilterToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class FiltersToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    private val resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val toolsRepository: ToolsRepository,
    surfaceManager: MainSurfaceView,
    private val userDataRepository: UserDataRepository,
    sessionManager: GeneralSessionManager,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    val assetHelper: AssetHelper,
) : BaseToolsViewModel<EditorTool.MutableTool>(
    EditorTool.MutableTool::class.java,
    application,
    toolsProvider,
) {

    override val category: EditorCategoryTypes
        get() = EditorCategoryTypes.FILTERS

    /**
     * Maps each tool id to the item built in init, so a changed tool can be traced back to its
     * asset path and filter type. The separator items all share the UNDEFINED id, so they leave a
     * single entry here.
     */
    private val initialItems = mutableMapOf<EditorToolTypes, FilterToolItem>()

    private val surfaceManager: FiltersSurfaceManager = surfaceManager
    /** The surface the filters draw on; the screen redraws it when it comes back. */
    val renderer: MainSurfaceView = surfaceManager
    /**
     * Holds the latest cube-loading coroutine, so a newer filter change can cancel one that is
     * still loading.
     */
    var renderJob: Job? = null
    var isPremium = false

    /**
     * A separator item placed before each group's filters in the tool list. onSelectItem never
     * marks it as selected.
     */
    private val emptyTool = FilterToolItem(-1, "", FilterToolType.EMPTY, false, false, false, -1, EditorToolTypes.UNDEFINED, false)

    val sourceImageData = SourceImageData(sessionManager.originalCover)

    /**
     * Written only by init and onSelectItem. uiState derives its groups and tools from it.
     */
    val groupsToolsFlow = MutableStateFlow(GroupsToolsData<FilterToolItem>())

    /**
     * Emits the tool the screen should show as active, or null. The stateIn below keeps the latest
     * value while the UI is subscribed.
     */
    private val activeToolFlow = toolsRepository.activeToolState.map {
        when {
            it.isToolChangedCategoryMutableTool(category) -> {
                val changedTool = (it as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
                // The changed tool gets no rendering when its id was not built in init, but it is
                // still emitted.
                val currentInitialTool = initialItems[changedTool.toolId]
                if (currentInitialTool != null) {
                    val value = changedTool.value

                    // Cancelling first means a quick run of changes loads only the last cube, so
                    // older bitmaps cannot overwrite a newer filter.
                    renderJob?.cancel()
                    renderJob = viewModelScope.launch {
                        val colorCubeBitmap = ColorCubeExtractor.colorCubeBitmap(
                            assetHelper.getInputStream(AssetCategory.ASSET_PACK_FILTERS, currentInitialTool.path)
                        )
                        // skip applying when the job was cancelled while the cube was being loaded
                        if (isActive) {
                            surfaceManager.activateFiltersTool(value, colorCubeBitmap)
                        }
                    }
                }
                changedTool
            }
            it.isOpacityChangedCategoryTool(category) -> {
                (it as ActiveToolState.OpacityChanged).tool
            }
            // For any other state, the current tool stays shown while the apply state counts as
            // applied for the present premium status. Otherwise nothing is active.
            applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> currentActiveTool
            else -> null
        }
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = null
    )

    /**
     * Re-emits whenever any of the four flows changes. rewardedTools is read as a snapshot, so a
     * change there shows only on the next emission.
     */
    val uiState : StateFlow<FiltersToolsUiState> =
        combine(
            billingManager.isPremium().combine(userDataRepository.userDataStream) {isPremium, userData -> Pair(isPremium, userData)},
            groupsToolsFlow,
            activeToolFlow,
            applyToolsFlow
        ) { userDataState, groupsToolsData, tool, applyState ->
            val (isPremium, userData) = userDataState

            val rewardedTools = toolsRepository.currentRewardTools.value

            val tools = groupsToolsData.tools.map {
                val isNew = it.toolId in userData.newPressedTools
                val isRewarded = it.toolId in rewardedTools
                // Clears flags that no longer apply. A premium user sees no premium marks. A
                // pressed tool is no longer new. A tool already in the reward set, or any tool for
                // a premium user, loses the rewarded mark.
                it.copy(isPremium = it.isPremium && !isPremium, isNew = it.isNew && !isNew, isRewarded = it.isRewarded && !isRewarded && !isPremium)
            }
            val groups = groupsToolsData.groups.map {
                val groupTools = tools.filter { tool -> tool.groupIndex == it.index }
                // A group shows new content only while one of its tools still carries the new flag
                // after the step above.
                it.copy(hasNewContent = groupTools.any { item -> item.isNew })
            }
            // Compares against the tool from the previous emission, then stores the new one.
            // activeToolFlow also reads currentActiveTool as its fallback.
            val isToolChanged = tool?.toolId != currentActiveTool?.toolId
            currentActiveTool = tool

            val tipModel = resourceProvider.provideCategoryTipItems(category)
            // Tips and the value show only for a real filter, not the original one.
            val isValueTipShown = tool != null && isNotOriginal(tool)
            val isTipsShownNew = tipModel != null && category !in userData.categoriesWithTipsShown && isValueTipShown

            val isValueShown = isValueTipShown && tool != null && tool.value > 0
            // The lock shows only for a premium tool picked by a free user, and only while there
            // are premium tools not covered by a reward.
            val isLockShown = tools.find { it.toolId == tool?.toolId }?.isPremium == true && !isPremium && toolsRepository.currentNonRewardPremiumTools.isNotEmpty()

            FiltersToolsUiState(
                groups,
                tools,
                tool,
                isToolChanged,
                isValueShown,
                isValueTipShown,
                isLockShown,
                isTipsShownNew,
                tipModel,
                applyState.isToolsApplied(isPremium),
                applyState.getShopData()
            )
        }.stateIn(
            scope = viewModelScope,
            started = WhileUiSubscribed,
            initialValue = FiltersToolsUiState()
        )

    init {
        val groupItems= mutableListOf<GroupToolItem>()
        val filterItems= mutableListOf<FilterToolItem>()

        val toolsConfig = resourceProvider.provideFilterTools()

        val premiumTools = toolsProvider.providePremiumTools(category)

        val isPremium = billingManager.isPremium().value

        val isRewardedVideoLoaded = adsManager.rewardedVideoState.isRewardedVideoLoaded()
        val connectionState = getCurrentConnectivityState(getApplication())
        val isNetworkAvailable = connectionState.isAvailable

        val subCategoryWithAd = remoteConfigManager.get(AdsInterstitialConfig::class.java).subtoolsWithRewardedAd

        // Counts groups in the order they are added, and each item records the index of its group.
        // If the original filter is found, the first group takes index 0 and the loop below starts
        // at 1.
        var groupIndex = 0

        // the first group gets the "original" filter as its own selected group
        toolsConfig.firstOrNull()?.let { firstGroup ->
            firstGroup.configs.find { it.type == FilterToolType.ORIGINAL }
                ?.let { config ->
                    val originalFilter = FilterToolItem(config.nameRes, config.path, config.type, false, true, false, 0, config.toolId, false)
                    // The original filter gets its own separator and stands as a selected group of
                    // its own.
                    filterItems.add(emptyTool)
                    filterItems.add(originalFilter)

                    groupItems.add(GroupToolItem(firstGroup.nameRes, groupIndex++, isSelected = true, hasNewContent = false, category))
                }
        }

        // Groups with no tool known to editorTools are skipped entirely. They get no group item
        // and do not use up an index.
        toolsConfig.forEach { filter ->
            if (!filter.configs.any { editorTools.containsKey(it.toolId)}) {
                return@forEach
            }
           val filterItemList = filter.configs.mapNotNull {
               if (editorTools.containsKey(it.toolId)) {
                   FilterToolItem(
                       it.nameRes,
                       it.path,
                       it.type,
                       !isPremium && it.toolId in premiumTools,
                       false,
                       false,
                       groupIndex,
                       it.toolId,
                       isRewardedVideoLoaded && it.toolId.toolName in subCategoryWithAd && isNetworkAvailable
                   )
               } else {
                   null
               }
            }

            if(filterItemList.isNotEmpty()) {
                filterItems.add(emptyTool)
                filterItems.addAll(filterItemList)
            }
            // Only a group at index 0 starts selected. If the original group already took 0, none
            // of these groups does.
            groupItems.add(GroupToolItem(filter.nameRes, groupIndex, groupIndex == 0, false, category))
            groupIndex++
        }

        if (filterItems.isNotEmpty()) {
            // The surface manager is set up for filters only when there is at least one item to
            // show.
            surfaceManager.initFiltersTools()
        }
        initialItems += filterItems.associateBy { it.toolId }
        groupsToolsFlow.update { it.copy(groups = groupItems, tools = filterItems) }
    }

    /**
     * Also returns true for ids that init never built, because a missing entry does not count as
     * ORIGINAL.
     */
    private fun isNotOriginal(tool: EditorTool.MutableTool): Boolean =
        initialItems[tool.toolId]?.filterType != FilterToolType.ORIGINAL

    /**
     * Repository calls come first, then the selection flags. An id missing from editorTools
     * changes nothing in the repository, but it is still marked as selected.
     */
    fun onSelectItem(item: FilterToolItem) {
        val toolId = item.toolId
        var selectedItemToolId = toolId

        // Choosing the original filter clears all category and premium tracking and turns filter
        // rendering off.
        if (item.filterType == FilterToolType.ORIGINAL) {
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.clearAllSubCategoryWithPremium()
            toolsRepository.setActiveTool(EditorTool.OriginalTool)
            surfaceManager.deactivateFiltersTools()
        } else {
            val newTool = editorTools[selectedItemToolId]

            if (newTool != null) {
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.addTool(newTool)
                // A premium item picked by a free user becomes the only current premium tool. A
                // premium user picking a premium item leaves premium tracking as it was.
                if (item.isPremium) {
                    if (!billingManager.isPremium().value) {
                        toolsRepository.clearCurrentPremiumTools()
                        toolsRepository.clearAllSubCategoryWithPremium()
                        toolsRepository.addCurrentPremiumTool(newTool.toolId)

                        val currentPremiumTools = toolsRepository.currentPremiumTools.value
                        // This is a set, so a group name is stored once even if several of its
                        // configs match.
                        val categoryNames = mutableSetOf<String>()

                        // Используем ресурсы через getString
                        resourceProvider.provideFilterTools().forEach { filter ->
                            filter.configs.forEach { config ->
                                if (config.toolId in currentPremiumTools) {
                                    categoryNames.add(getApplication<Application>().getString(filter.nameRes))
                                }
                            }
                        }
                        toolsRepository.setCurrentPremiumSubCategories(categoryNames.toList())
                    }
                } else {
                    toolsRepository.clearCurrentPremiumTools()
                    toolsRepository.clearAllSubCategoryWithPremium()
                }
                toolsRepository.setActiveTool(newTool)
            }
        }
        // Compare-and-set retry: if another update changed the flow while this one was computing,
        // the selection is rebuilt from the fresh value.
        while(true) {
            val currentState = groupsToolsFlow.value
            val newToolsData = currentState.tools.map { tool ->
                val isSelected = tool.toolId == selectedItemToolId && tool.filterType != FilterToolType.EMPTY
                if (isSelected && tool.isNew) {
                    // Saves the press for a new tool, so uiState clears its new flag once the user
                    // data updates.
                    viewModelScope.launch { userDataRepository.saveNewPressedTools(tool.toolId)  }
                }
                tool.copy(isSelected = isSelected)
            }
            val newGroups = currentState.groups.map { group ->
                val selectedItem = newToolsData.find { it.isSelected }
                // A group is selected when it holds the first selected item. If no item is
                // selected, every group is cleared.
                group.copy(isSelected = selectedItem != null && group.index == selectedItem.groupIndex)
            }
            if(groupsToolsFlow.compareAndSet(currentState, currentState.copy(groups = newGroups, tools = newToolsData))) {
                return
            }
        }
    }

    /**
     * Holds the dependencies needed to build this view model. It has no code of its own beyond
     * storing them.
     */
    class FactoryBuilder(
        val application: Application,
        val adsManager: AdsManager,
        val billingManager: BillingManager,
        val assetHelper: AssetHelper,
        val sessionManager: GeneralSessionManager,
        val toolsProvider: EditorToolsProvider,
        val toolsRepository: ToolsRepository,
        val userDataRepository: UserDataRepository,
        val surfaceHolder: SurfaceHolder,
        val resourceProvider: ResourceProvider,
        val remoteConfigManager: RemoteConfigManager,
    )
}
