/*
 * Drives the sculpt category of the editor. At construction it builds groups of sculpt tool items
 * from the resource provider, and it tracks which group and tool are selected. It merges
 * repository, billing, user-data, apply-state and undo/redo history flows into one
 * SculptToolsUiState. Selecting a tool goes through toolsRepository.setActiveTool, and
 * activeToolFlow reacts to the change by activating the effect in a lazily built sculpt effect
 * manager. Offset maps are requested per group until one load succeeds, and loadingProgressFlow
 * blocks effect activation while a load runs.
 */
package com.telvivo.m2.model.category

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.model.isNotDefault
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.manager.history.AppliedToolsData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryManagerImpl
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.SculptSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.rendering.manager.sculpt.SculptEffectManager
import com.telvivo.m2.rendering.manager.sculpt.SculptEffectManagerImpl
import com.telvivo.m2.resources.AssetPackManagerWrapper
import com.telvivo.m2.settings.managers.SettingsManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.gesture.MovementTouchListener
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.SculptToolItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SculptToolsViewModel(
    toolsProvider: EditorToolsProvider,
    private val resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val toolsRepository: ToolsRepository,
    private val sessionManager: SculptSessionManager,
    private val surfaceHolder: SurfaceHolder,
    private val userDataRepository: UserDataRepository,
    private val dispatcherProvider: DispatcherProviderImpl,
    application: Application,
    private val settingsProvider: SettingsManager,
    private val renderersManager: RenderersManager,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    private val assetHelper: AssetHelper
) : BaseToolsViewModel<EditorTool.MutableTool>(EditorTool.MutableTool::class.java, application, toolsProvider) {
    override val category = EditorCategoryTypes.SCULPT

    /**
     * Gives undo and redo one shape: undo restores toolsDataBefore, redo restores toolsDataAfter,
     * and both keep the tool the history step was about.
     */
    private data class UndoRedoDataWrapper(
        val appliedToolsData: AppliedToolsData,
        val currentTool: EditorTool.MutableTool,
        val isUndoAction: Boolean
    )

    /**
     * A getter, so the session manager is asked again on every access rather than once.
     */
    private val session get() = sessionManager.getSession()

    /**
     * Holds all groups and only the tools of the shown group, with raw flags; premium, rewarded
     * and new flags are adjusted later in uiState.
     */
    private val groupsToolsFlow = MutableStateFlow(GroupsToolsData<SculptToolItem>())
    /**
     * On a tool change in this category it activates the effect and emits that tool. On an opacity
     * change, or when tools are applied, it re-emits currentActiveTool. Any other state maps to
     * null and is dropped, so the last active tool stays in place.
     */
    val activeToolFlow = toolsRepository.activeToolState
        .mapNotNull { activeToolState ->
            when {
                activeToolState.isToolChangedCategoryMutableTool(category) -> {
                    // The casts depend on isToolChangedCategoryMutableTool having matched a
                    // ToolChanged state that carries a MutableTool.
                    val activeTool = (activeToolState as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
                    activateTool(
                        toolType = activeTool.toolId,
                        intensity = activeTool.value,
                    )
                    activeTool
                }
                activeToolState.isOpacityChangedCategoryTool(category) -> {
                    currentActiveTool
                }
                // Premium is read as a snapshot here, so a premium change alone does not re-run
                // this mapping; only a new repository state does.
                applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> {
                    currentActiveTool
                }
                else -> null
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = WhileUiSubscribed,
            initialValue = null
        )

    /**
     * Destructured in uiState by declaration order (isPremium, userData, isLoadingInProgress), not
     * by the named arguments used to build it.
     */
    private data class InternalState (
        val isPremium: Boolean,
        val userData: UserData,
        val isLoadingInProgress: Boolean
    )
    /**
     * Returns the localized names of the sculpt groups that contain any of the given tools, in
     * provider order, with repeated names dropped. For example, two premium tools in one group
     * yield that group's name once. An empty set gives an empty list.
     */
    private fun getUniqueGroupNames(toolTypes: Set<EditorToolTypes>): List<String> {
        return resourceProvider.provideSculptTools().flatMap { group ->
            if (toolTypes.any { toolType -> group.configs.any { it.toolId == toolType } }) {
                listOf(getApplication<Application>().getString(group.nameRes))
            } else emptyList()
        }.toSet().toList()
    }

    /**
     * Tool types of this category that need premium; used for item locks and for the repository's
     * premium records.
     */
    private val premiumTools = toolsProvider.providePremiumTools(category)

    private val module = DataModule

    /**
     * Its state is one of the uiState inputs, and uiState clears each undo/redo action after
     * replaying it.
     */
    val historyManager = AppliedToolsHistoryManagerImpl()

    /**
     * Fixed at construction: tools, the seek bar and tips count as enabled only if the session had
     * face contours then.
     */
    private val isToolsEnabled = session.faceData?.contoursData != null

    /**
     * True while a group's offset maps load; activateTool does nothing while it is set, and the UI
     * receives it as loadingInProgress.
     */
    val loadingProgressFlow = MutableStateFlow(false)

    /**
     * Folds three flows into one value, so uiState can combine five flows.
     */
    private val internalFlow = combine(
        flow = billingManager.isPremium(),
        flow2 = userDataRepository.userDataStream,
        flow3 = loadingProgressFlow
    ) { isPremium, userData, isLoadingInProgress ->
        InternalState(
            userData = userData,
            isPremium = isPremium,
            isLoadingInProgress = isLoadingInProgress
        )
    }

    /**
     * Runs again whenever any of its five inputs emits, and only while the UI is subscribed.
     * Besides building the state, it updates currentActiveTool, replays undo/redo into the
     * repository and resets the history action.
     */
    val uiState: StateFlow<SculptToolsUiState> =
    combine(
        flow = groupsToolsFlow,
        flow2 = internalFlow,
        flow3 = activeToolFlow,
        flow4 = applyToolsFlow,
        flow5 = historyManager.state
    ) { groupToolsData, (isPremium, userData, isLoadingInProgress), activeTool, applyToolsState, historyState ->
        val hasNewActiveTool = activeTool != currentActiveTool
        currentActiveTool = activeTool

        // Premium users lose every lock and reward badge; a reward badge also goes once the tool
        // is in currentRewardTools, and a new badge goes once the user has pressed the tool.
        // currentRewardTools is read as a snapshot, not observed.
        val groupToolItems = groupToolsData.tools.map { item ->
            val isRewarded = toolsRepository.currentRewardTools.value.contains(item.toolId)
            item.copy(
                isPremium = item.isPremium && !isPremium,
                isEnabled = isToolsEnabled,
                isRewarded = item.isRewarded && !isRewarded && !isPremium,
                isNew = item.isNew && !userData.newPressedTools.contains(item.toolId)
            )
        }
        // Reads the raw per-group lists in groupedTools, because groupToolsData.tools holds only
        // the shown group.
        val groupItems = groupToolsData.groups.map { item ->
            val tools = groupedTools[item.index] ?: emptyList()
            val isNew = tools.any { it.isNew && !userData.newPressedTools.contains(it.toolId) }
            item.copy(hasNewContent = isNew)
        }

        // Any action other than undo or redo yields null, and then the repository is left alone.
        val undoRedoState = when (val action = historyState.action) {
            is HistoryAction.UndoCalled -> {
                val historyData = action.data
                UndoRedoDataWrapper(
                    appliedToolsData = historyData.toolsDataBefore,
                    currentTool = historyData.currentTool,
                    isUndoAction = true
                )
            }
            is HistoryAction.RedoCalled -> {
                val historyData = action.data
                UndoRedoDataWrapper(
                    appliedToolsData = historyData.toolsDataAfter,
                    currentTool = historyData.currentTool,
                    isUndoAction = false
                )
            }
            else -> null
        }
        // Bring the repository in line with the restored history snapshot
        undoRedoState?.let {
            val appliedTools = it.appliedToolsData.appliedTools
            val opacities = it.appliedToolsData.opacity
            when {
                // With nothing left to undo, all of this category's tools and premium records are
                // cleared instead of being compared with the snapshot.
                !historyState.hasUndo -> {
                    toolsRepository.clearCurrentCategoryTools()
                    toolsRepository.clearAllSubCategoryWithPremium()
                    toolsRepository.clearCurrentPremiumTools()
                }
                // Undo removes every applied tool missing from the snapshot; for example, snapshot
                // {A} with applied {A, B} removes B. Premium records are cleared only if no
                // current premium tool is still in the snapshot.
                it.isUndoAction -> {
                    val toolsToRemove = toolsRepository.currentCategoryAppliedTools.value
                        .filter { tool -> !appliedTools.contains(tool.toolId) }
                    toolsToRemove.forEach { toolsRepository.removeTool(it) }
                    val hasPremiumTools = toolsRepository.currentPremiumTools.value.any { appliedTools.contains(it) }

                    if (!hasPremiumTools) {
                        toolsRepository.clearCurrentPremiumTools()
                        toolsRepository.clearAllSubCategoryWithPremium()
                    }
                }
                else -> {
                    // Redo adds back the step's tool and records it as premium if needed; a tool
                    // absent from getEditorTools is skipped.
                    getEditorTools()[it.currentTool.toolId]?.let { tool ->
                        val toolType = tool.toolId
                        toolsRepository.addTool(tool)
                        if (premiumTools.contains(toolType)) {
                            toolsRepository.addCurrentPremiumTool(toolType)
                            val subCategories = getUniqueGroupNames(toolsRepository.currentPremiumTools.value)
                            toolsRepository.setCurrentPremiumSubCategories(subCategories)
                        }
                    }
                }
            }
            // Runs after the add or remove above, so a default opacity can remove the tool again
            // and any other value keeps it.
            setOpacityInRepository(it.currentTool, opacities)
            with(it.currentTool.toolId) {
                // If the step's tool is the active one, it goes back through setActiveTool;
                // otherwise the editor tool gets the opacity and the effect intensity directly,
                // and the active tool stays unchanged.
                if (this == currentActiveTool?.toolId) {
                    getEditorTools()[this]?.let { tool ->
                        toolsRepository.setActiveTool(tool)
                    }

                } else {
                    getEditorTools()[this]?.let { tool ->
                        setOpacityInRepository(tool, opacities)
                        effectManager?.setIntensity(opacities, tool.toolId)
                    }
                }
            }
        }

        // Without this reset, the next emission of any other input would replay the same undo or
        // redo.
        if (historyState.action !is HistoryAction.Idle) {
            historyManager.resetAction()
        }

        val tipItems = resourceProvider.provideCategoryTipItems(category)
        // A tip is shown only if the category has tips, the user has not seen them yet, and tools
        // are enabled.
        val notShownTips = if (tipItems != null && !userData.categoriesWithTipsShown.contains(category)) {
            isToolsEnabled
        } else {
            false
        }

        SculptToolsUiState(
            groups = groupItems,
            tools = groupToolItems,
            activeTool = activeTool,
            isActiveToolChanged = hasNewActiveTool,
            isPreviewEnabled = toolsRepository.currentCategoryAppliedTools.value.isNotEmpty(),
            isSeekBarEnabled = isToolsEnabled,
            showBanner = !isPremium && toolsRepository.currentPremiumTools.value.isNotEmpty() && toolsRepository.currentNonRewardPremiumTools.isNotEmpty(),
            showTip = notShownTips,
            tipItem = tipItems,
            isToolsApplied = applyToolsState.isToolsApplied(isPremium),
            shopData = applyToolsState.getShopData(),
            hasUndo = historyState.hasUndo,
            hasRedo = historyState.hasRedo,
            loadingInProgress = isLoadingInProgress
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = SculptToolsUiState()
    )

    /**
     * Keyed by GroupToolItem.index; filled once in init and never changed afterwards, so per-tool
     * selection made in onSelectItem is not stored here.
     */
    private val groupedTools = mutableMapOf<Int, List<SculptToolItem>>()

    /**
     * Only group indexes whose load returned true are added, so a failed or skipped load is tried
     * again on the next call.
     */
    private val loadedGroupedOffsetMapsIndexes = mutableSetOf<Int>()

    /**
     * Rewarded video, connectivity, premium and remote config are sampled once here; later changes
     * do not rebuild the items, apart from the flags adjusted in uiState.
     */
    init {
        var index = 0
        val isPremium = billingManager.isPremium().value
        val rewardedVideoLoaded = isRewardedVideoLoaded(adsManager.rewardedVideoState)
        val available = getCurrentConnectivityState(getApplication<Application>()).isAvailable
        val subtoolsWithRewardedAd = remoteConfigManager.get(AdsInterstitialConfig::class.java).subtoolsWithRewardedAd
        // Groups without any available tool are skipped; the first tool of each group starts selected
        val groupedToolsData = resourceProvider.provideSculptTools().mapNotNull { sculptToolGroupItem ->
                if (sculptToolGroupItem.configs.none { getEditorTools().containsKey(it.toolId) }) {
                    return@mapNotNull null
                }
                // Configs whose tool is missing from getEditorTools are left out of the group.
                val toolsWithAvailableConfigs = sculptToolGroupItem.configs.mapNotNull { sculptToolConfig ->
                    if (sculptToolConfig.toolId in getEditorTools()) {
                        SculptToolItem(
                            iconRes = sculptToolConfig.iconRes,
                            nameRes = sculptToolConfig.nameRes,
                            isPremium = !isPremium && premiumTools.contains(sculptToolConfig.toolId),
                            isSelected = false,
                            isEnabled = isToolsEnabled,
                            toolId = sculptToolConfig.toolId,
                            renderConfig = sculptToolConfig.renderConfig,
                            isRewarded = rewardedVideoLoaded && subtoolsWithRewardedAd.contains(sculptToolConfig.toolId.toolName) && available,
                            isNew = false,
                            groupIndex = index
                        )
                    } else {
                        null
                    }
                }
                val toolItems = toolsWithAvailableConfigs.toMutableList()
                if (toolItems.isNotEmpty()) {
                    toolItems[0] = toolItems[0].copy(isSelected = true)
                }
                // Incremented before the item is built, hence index - 1. Only kept groups are
                // counted: with groups [X with no available tools, Y, Z], Y gets 0 and Z gets 1.
                index++
                GroupToolItem(
                    nameRes = sculptToolGroupItem.nameRes,
                    index = index - 1,
                    isSelected = index - 1 == 0,
                    hasNewContent = false,
                    categoryId = category
                ) to toolItems
            }
        // Starts with the first kept group's tools shown, or with none if no group was kept.
        groupsToolsFlow.update { it.copy(groups = groupedToolsData.map { it.first }, tools = groupedToolsData.firstOrNull()?.second ?: emptyList()) }
        // These positions match the GroupToolItem indexes, since both count kept groups in the
        // same order.
        groupedToolsData.forEachIndexed { index, (_, list) ->
            groupedTools[index] = list
        }
    }

    /** A tap on a group shows that group's tools. */
    fun onSelectGroup(group: GroupToolItem) {
        // Marks one group as selected and shows its stored tool list with the first tool selected;
        // an unknown index shows no tools.
        groupsToolsFlow.update { data ->
            data.copy(groups = data.groups.map { it.copy(isSelected = it.index == group.index) }, tools = groupedTools[group.index] ?: emptyList())
        }
    }

    fun loadGroupOffsetMapsAndActivateFirstTool(groupToolItem: GroupToolItem) {
        // Does nothing if the group is unknown or empty.
        val toolId = groupedTools[groupToolItem.index]?.firstOrNull()?.toolId ?: return
        if (groupToolItem.index !in loadedGroupedOffsetMapsIndexes) {
            // Set before the launch, so the setActiveTool below cannot activate an effect whose
            // maps are still loading.
            loadingProgressFlow.update { true }
            viewModelScope.launchWithExceptionHandler {
                val isLoaded = effectManager?.loadOffsetMaps(
                    assetHelper = assetHelper,
                    configs = groupedTools[groupToolItem.index]?.associate { sculptToolItem ->
                        sculptToolItem.toolId to sculptToolItem.renderConfig
                    } ?: emptyMap()
                )
                loadingProgressFlow.update { false }
                // A null result, including when there is no effect manager, counts as not loaded
                // and is not recorded.
                if (isLoaded == true) {
                    loadedGroupedOffsetMapsIndexes.add(groupToolItem.index)
                    // Activation was blocked during the load, so the current active tool is
                    // applied again now that the maps are in.
                    activeToolFlow.value?.let { activeTool ->
                        activateTool(
                            toolType = activeTool.toolId,
                            intensity = activeTool.value,
                        )
                    }
                }
            }
        }
        // Runs right away, without waiting for the load.
        getEditorTools()[toolId]?.let { editorTool ->
            toolsRepository.setActiveTool(editorTool)
        }
    }

    fun activateTool(toolType: EditorToolTypes, intensity: Int) {
        // Both the loading flag and a null effect manager make this a no-op.
        if (!loadingProgressFlow.value) {
            effectManager?.activateEffect(intensity, toolType)
        }
    }

    fun onSelectItem(item: SculptToolItem){
        // Marks only the tool with the matching toolId as selected; the first press on a tool
        // flagged new is saved to user data.
        groupsToolsFlow.update {
            val updatedTools = it.tools.map { toolItem ->
                val isSelected = toolItem.toolId == item.toolId
                if (toolItem.isNew && isSelected) {
                    viewModelScope.launch {
                        userDataRepository.saveNewPressedTools(toolItem.toolId)
                    }
                }
                toolItem.copy(isSelected = isSelected)
            }
            it.copy(tools = updatedTools)
        }
        // The effect is not activated here; activeToolFlow does that when it sees the repository's
        // tool change.
        getEditorTools()[item.toolId]?.let { editorTool ->
            toolsRepository.setActiveTool(editorTool)
        }
    }

    /**
     * Stores the opacity, then keeps the tool applied only while its value is not the default. For
     * premium tools it also updates the premium set and recomputes the premium group names; for
     * example, moving a premium tool off its default adds it and its group's name.
     */
    fun setOpacityInRepository(
        tool: EditorTool.MutableTool,
        opacity: Int
    ) {
        toolsRepository.setOpacity(tool, opacity)
        val toolType = tool.toolId
        if (tool.isNotDefault(opacity)) {
            toolsRepository.addTool(tool)
            if (premiumTools.contains(toolType)) {
                toolsRepository.addCurrentPremiumTool(toolType)
                val subCategories = getUniqueGroupNames(toolsRepository.currentPremiumTools.value)
                toolsRepository.setCurrentPremiumSubCategories(subCategories)
            }
        } else {
            toolsRepository.removeTool(tool)
            if (premiumTools.contains(toolType)) {
                toolsRepository.deleteCurrentPremiumTool(toolType)
                val subCategories = getUniqueGroupNames(toolsRepository.currentPremiumTools.value)
                toolsRepository.setCurrentPremiumSubCategories(subCategories)
            }
        }
    }

    /**
     * Built on first access, not at construction. Without face data it stays null, and every
     * effectManager?. call in this class then does nothing.
     */
    private val effectManager: SculptEffectManager? by lazy(LazyThreadSafetyMode.NONE) {
        session.faceData?.let {
            SculptEffectManagerImpl(
                originalImage = session.originalImageData.image,
                mainEffectManager = renderersManager._effectManager!!,
                faceData = it,
                faceMask = assetHelper.loadBitmap(AssetCategory.ASSET_PACK_FACE, session.faceMaskPath),
                faceMeshModelProvider = MediaPipeFaceMeshModelProviderImpl()
            )
        }?.also {
            // Its drawer goes to the effect renderer, whose next frame takes the offset maps that loadOffsetMaps hands it.
            it.init()
        }
    }

    /**
     * requireNotNull throws during construction if the surface has no zoom manager.
     */
    val touchListener = MovementTouchListener(
        context = getApplication<Application>(),
        zoomManager = requireNotNull(surfaceHolder.surfaceZoomManager),
        gestureListener = { type, _ ->
            session.faceData?.contoursData?.takeIf { type == GestureType.TAP_UP }?.let { contoursData ->
                viewModelScope.launch(dispatcherProvider.Main) {
                    // Read again at tap time; only TAP_UP gestures with face contours present lead
                    // here.
                    val surfaceZoomManager = requireNotNull(surfaceHolder.surfaceZoomManager)
                    val imageSize = session.originalImageData.image.getSize()
                    surfaceZoomManager.zoomToFace(contoursData = contoursData, targetImageSize = imageSize)
                }
            }
        }
    )

    /**
     * On exit the active tool's value is written into the effect once more.
     */
    override val exitApplierDelegate = ToolsViewModelExitApplier { _, onDone ->
        currentActiveTool?.let { tool ->
            effectManager?.setIntensity(tool.value, tool.toolId)
        }
        // Called whether or not there is an active tool or an effect manager.
        onDone()
    }

    /**
     * Carries the constructor's dependencies, though sessionManager is typed GeneralSessionManager
     * and assetHelper is typed AssetPackManagerWrapper here.
     */
    class FactoryBuilder(
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val sessionManager: GeneralSessionManager,
        val userDataRepository: UserDataRepository,
        val dispatcherProvider: DispatcherProviderImpl,
        val application: Application,
        val settingsProvider: SettingsManager,
        val renderersManager: RenderersManager,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager,
        val assetHelper: AssetPackManagerWrapper
    )
}
