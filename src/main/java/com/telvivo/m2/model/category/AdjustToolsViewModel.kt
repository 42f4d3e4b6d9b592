/*
 * Drives the adjust category of the editor by turning each configured adjust tool into an
 * on-screen item, running an automatic colour-correction pass, and then starting the surface
 * manager with the first item. Tool and opacity events from toolsRepository become activeToolFlow,
 * which moves the surface to the chosen tool. Opacity changes go to the surface, the repository
 * and historyManager, and historyFlow replays undo and redo snapshots back into the repository.
 * uiState combines all of these flows, and while doing so it writes currentActiveTool, which
 * activeToolFlow reads on its next event. initialItems links a tool id to its render type and
 * render config, so it must be filled before any surface call can reach a tool.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.isNotDefault
import com.telvivo.m2.core_common.model.detection.AdjustColorsData
import com.telvivo.m2.core_common.model.detection.DetectionResult
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.history.AppliedToolsData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryManagerImpl
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.HistoryState
import com.telvivo.m2.data.manager.session.AdjustSessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.detection.processor.ColorCorrectedImageProcessor
import com.telvivo.m2.detection.recognizer.defaultColorCorrectedImageRecognizer
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.renderer.adjust.AdjustRenderType
import com.telvivo.m2.opengl.view.manager.AdjustSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.AdjustToolItem
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdjustToolsViewModel
    constructor(
        provider: EditorToolsProvider,
        resourceProvider: ResourceProvider,
        private val toolsRepository: ToolsRepository,
        private val userDataRepository: UserDataRepository,
        private val surfaceManager: AdjustSurfaceManager,
        private val sessionManager: AdjustSessionManager,
        private val dispatcherProvider: DispatcherProviderImpl,
        application: Application,
        private val billingManager: BillingManager,
        adsManager: AdsManager,
        remoteConfigManager: RemoteConfigManager,
        private val assetHelper: AssetHelper,
    ) : BaseToolsViewModel<EditorTool.MutableTool>(EditorTool.MutableTool::class.java, application, provider) {
        // The category filters repository events, selects the premium tools and picks the tip
        // items. It is a constant getter, so the property initializers below can already use it.
        override val category: EditorCategoryTypes
            get() = EditorCategoryTypes.ADJUST
        // Starts empty and is filled once in init; after that, only changeOpacity rewrites it, and
        // only the isSelected flags change.
        private val toolsFlow: MutableStateFlow<List<AdjustToolItem>> = MutableStateFlow(emptyList())
        // saveOpacity pushes snapshots into this manager, and historyFlow reacts to the undo and
        // redo actions it reports.
        val historyManager = AppliedToolsHistoryManagerImpl()
        // The screen's jobs and flags: the view cancels the jobs and clears the flags when it goes.
        var processJob: Job? = null
        var previewJob: Job? = null
        val previewingState = MutableStateFlow(false)
        var isClosing = false
        // A LinkedHashMap keeps the config order. It is filled only in init and only when at least
        // one item exists; any id missing here makes the surface calls below skip silently.
        private val initialItems: MutableMap<EditorToolTypes, AdjustToolItem> = LinkedHashMap()
        // Fixed at construction, so a premium tool list that changes later is not seen by this
        // ViewModel.
        private val premiumTools: Set<EditorToolTypes> = provider.providePremiumTools(category)
        // Holds the pending auto-correction pass; autoResult keeps its bitmap, and autoProcessor
        // keeps the processor that last ran it.
        private var autoJob: Deferred<Bitmap?>? = null
        private var autoResult: Bitmap? = null
        private var autoProcessor: ColorCorrectedImageProcessor? = null

        // mapNotNull drops null results, so events for other categories leave the last emitted
        // tool in place. stateIn with a null initial value means consumers see null until the
        // first matching event arrives.
        private val activeToolFlow: StateFlow<EditorTool.MutableTool?> =
            toolsRepository.activeToolState
                .mapNotNull { activeState ->
                    when {
                        // Handle tool change events
                        activeState.isToolChangedCategoryMutableTool(category) -> {
                            // The `as` casts depend on the predicate having matched a ToolChanged
                            // event carrying a MutableTool; if it matches any other state, the
                            // cast throws ClassCastException.
                            val tool = (activeState as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
                            // If the tool has no item or no render type, the surface is not
                            // switched, but the tool is still emitted as active.
                            initialItems[tool.toolId]?.let { toolItem ->
                                toolItem.toRenderType()?.let { type ->
                                    surfaceManager.activateAdjustTool(type, toolItem.renderConfig, tool.value)
                                }
                            }
                            tool
                        }

                        // Handle opacity change events
                        activeState.isOpacityChangedCategoryTool(category) -> {
                            val currentToolId = currentActiveTool?.toolId
                            val opacityTool = (activeState as ActiveToolState.OpacityChanged).tool
                            // Opacity events for a tool other than the current one keep the
                            // current tool; for example, with BRIGHTNESS active, an opacity event
                            // for CONTRAST still emits BRIGHTNESS.
                            if (currentToolId != opacityTool.toolId) currentActiveTool else opacityTool
                        }

                        // Handle cases where tools are applied
                        applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> currentActiveTool
                        else -> null
                    }
                }.stateIn(viewModelScope, WhileUiSubscribed, null)

        // Each history state is mapped here. Undo applies the toolsDataBefore snapshot and redo
        // applies toolsDataAfter; any other action passes through with no side effects.
        private val historyFlow =
            historyManager.state
                .map { state ->
                    when (state.action) {
                        is HistoryAction.UndoCalled ->
                            with(state.action.data) {
                                UndoRedoDataWrapper(
                                    toolsDataBefore,
                                    currentTool,
                                    isUndoAction = true,
                                )
                            }

                        is HistoryAction.RedoCalled ->
                            with(state.action.data) {
                                UndoRedoDataWrapper(
                                    toolsDataAfter,
                                    currentTool,
                                    isUndoAction = false,
                                )
                            }

                        else -> null
                    }?.let {
                        // Destructuring follows the wrapper's constructor order: snapshot, tool,
                        // then direction.
                        val (appliedToolsData, currentTool, isUndoAction) = it

                        when {
                            // When the history has no undo left, the category's applied tools and
                            // the premium tools are both cleared, whatever the direction was.
                            !state.hasUndo -> {
                                toolsRepository.clearCurrentCategoryTools()
                                toolsRepository.clearCurrentPremiumTools()
                            }
                            isUndoAction -> {
                                // Removes every applied tool that is not in the snapshot. For
                                // example, applied {BRIGHTNESS, CONTRAST} with snapshot
                                // {BRIGHTNESS} removes CONTRAST.
                                toolsRepository.currentCategoryAppliedTools.value
                                    .filter { !appliedToolsData.appliedTools.contains(it.toolId) }
                                    .forEach { toolsRepository.removeTool(it) }

                                with(toolsRepository.currentPremiumTools.value) {
                                    // The premium set is cleared only when none of its ids remain
                                    // in the snapshot; otherwise it is left as it is.
                                    if (none { appliedToolsData.appliedTools.contains(it) }) {
                                        toolsRepository.clearCurrentPremiumTools()
                                    }
                                }

                                with(currentTool.toolId) {
                                    // The undone tool is marked premium again only when three
                                    // things hold: it is a premium tool, it is in the snapshot,
                                    // and it is not at its default value for the snapshot opacity.
                                    if (premiumTools.contains(this) &&
                                        appliedToolsData.appliedTools.contains(this) &&
                                        currentTool.isNotDefault(appliedToolsData.opacity)
                                    ) {
                                        toolsRepository.addCurrentPremiumTool(this)
                                    }
                                }
                            }
                            else -> {
                                // Redo adds the base class's instance for the tool id, and marks
                                // it premium when needed; it removes nothing.
                                editorTools[currentTool.toolId]?.let {
                                    with(it.toolId) {
                                        toolsRepository.addTool(it)
                                        if (premiumTools.contains(this)) {
                                            toolsRepository.addCurrentPremiumTool(this)
                                        }
                                    }
                                }
                            }
                        }

                        // The snapshot opacity then goes through changeOpacity. That call may add
                        // or remove the tool again depending on whether the opacity is at its
                        // default, so it has the final say over the steps above.
                        initialItems[currentTool.toolId]?.toRenderType()?.also { type ->
                            changeOpacity(type, currentTool, appliedToolsData.opacity)
                        }
                    }

                    // Resetting makes the manager emit an Idle state, which goes through this map
                    // with no side effects, so one undo or redo is never applied twice.
                    if (state.action !is HistoryAction.Idle) {
                        historyManager.resetAction()
                    }

                    // The state is passed on unchanged so uiState can read hasUndo and hasRedo.
                    state
                }.stateIn(viewModelScope, WhileUiSubscribed, HistoryState())

        // Set to true before the auto pass and back to false by the callback from
        // surfaceManager.initAdjustTools.
        private val autoProgressFlow = MutableStateFlow(false)
        // The typed combine overloads accept at most five flows. The four inputs are therefore
        // bundled into AdjustInternalState first, and then combined with the other three flows.
        val uiState: StateFlow<AdjustToolsUiState> =
            combine(
                combine(
                    userDataRepository.userDataStream,
                    autoProgressFlow,
                    billingManager.isPremium(),
                    applyToolsFlow,
                    ::AdjustInternalState,
                ),
                toolsFlow,
                activeToolFlow,
                historyFlow,
            ) { internalState, toolItems, tool, historyState ->
                val (userData, isAutoInProgress, isPremiumUser, applyToolsState) = internalState

                // This value is read from the repository's current value, not from a combined
                // flow, so a change there alone does not trigger a new uiState.
                val isUndoRedoLayersEnabled =
                    toolsRepository.currentCategoryAppliedTools.value.isNotEmpty()

                // This must be computed before currentActiveTool is overwritten below; it becomes
                // needSliderUpdate.
                val wasToolChanged = tool != currentActiveTool

                // True only when a tool is active and no config marks that tool id as switchable.
                // A null tool gives false.
                val isToolSwitchNotAvailable =
                    resourceProvider
                        .provideAdjustTools()
                        .none { it.isSwitchable && it.toolId == tool?.toolId } &&
                        tool != null

                // The tip needs three things: the category has not shown its tip yet, a slider
                // tool is active, and no auto pass is running.
                val shouldShowTipOnItemClick =
                    !userData.categoriesWithTipsShown.contains(category) && isToolSwitchNotAvailable && !isAutoInProgress

                val rewardedToolsIds = toolsRepository.currentRewardTools.value
                // The badges are recomputed on every emission. isNew clears once the tool has been
                // pressed, and premium users see neither the premium nor the rewarded badge. A
                // rewarded badge also disappears once the tool is in currentRewardTools.
                val newToolItems =
                    toolItems.map { item ->
                        item.copy(
                            isNew = item.isNew && !userData.newPressedTools.contains(item.toolId),
                            isPremium =
                                item.isPremium &&
                                    !isPremiumUser,
                            isRewarded =
                                item.isRewarded &&
                                    !rewardedToolsIds.contains(item.toolId) &&
                                    !isPremiumUser,
                        )
                    }

                val currentNonRewardPremiumTools = toolsRepository.currentNonRewardPremiumTools
                // The unlock banner needs three things: premium tools in use, a non-premium user,
                // and at least one of those tools that cannot be unlocked by reward.
                val shouldShowPremiumUnlocking =
                    toolsRepository.currentPremiumTools.value.isNotEmpty() &&
                        !isPremiumUser &&
                        currentNonRewardPremiumTools.isNotEmpty()

                // Shared state written from inside the combine; activeToolFlow compares against
                // this value on its next opacity event.
                currentActiveTool = tool

                AdjustToolsUiState(
                    tools = newToolItems,
                    activeTool = tool,
                    hasUndo = historyState.hasUndo,
                    hasRedo = historyState.hasRedo,
                    needSliderUpdate = wasToolChanged,
                    needShowSlider = isToolSwitchNotAvailable,
                    showTip = shouldShowTipOnItemClick,
                    tipItem = resourceProvider.provideCategoryTipItems(category),
                    enablePreviewButton = isUndoRedoLayersEnabled,
                    isAutoInProgress = isAutoInProgress,
                    showBanner = shouldShowPremiumUnlocking,
                    shopData = applyToolsState.getShopData(),
                    isToolsApplied =
                        applyToolsState.isToolsApplied(
                            isPremiumUser,
                        ),
                )
            }.stateIn(
                scope = viewModelScope,
                started = WhileUiSubscribed,
                initialValue = AdjustToolsUiState(),
            )

        // Any exit action drops the adjust session before calling onDone.
        override val exitApplierDelegate: ToolsViewModelExitApplier =
            object : ToolsViewModelExitApplier {
                override fun onExit(
                    action: EditorAction,
                    onDone: () -> Unit,
                ) {
                    sessionManager.currentSession = null
                    onDone()
                }
            }

        // Only configs whose tool id exists in editorTools become items. Premium status,
        // rewarded-video status and connectivity are read once here, so later changes reach only
        // the flags that uiState recomputes.
        init {
            val configs = resourceProvider.provideAdjustTools()
            val isPremiumUser = billingManager.isPremium().value
            val rewardedVideoLoaded = adsManager.rewardedVideoState.isRewardedVideoLoaded()
            val internetAvailable = getCurrentConnectivityState(getApplication<Application>()).isAvailable
            val subtoolsWithRewardedAd =
                remoteConfigManager
                    .get(AdsInterstitialConfig::class.java)
                    .subtoolsWithRewardedAd
            // isRewarded needs three conditions at construction time: a loaded rewarded video, the
            // tool's toolName listed in remote config, and an available connection.
            configs
                .mapNotNull { tool ->
                    editorTools[tool.toolId]?.let {
                        AdjustToolItem(
                            iconRes = tool.iconRes,
                            selectedIconRes = tool.selectedIconRes,
                            nameRes = tool.nameRes,
                            isSelected = false,
                            toolId = tool.toolId,
                            type = tool.type,
                            isSwitchable = tool.isSwitchable,
                            isNew = false,
                            isPremium = !isPremiumUser && premiumTools.contains(it.toolId),
                            isRewarded =
                                rewardedVideoLoaded &&
                                    subtoolsWithRewardedAd.contains(it.toolId.toolName) &&
                                    internetAvailable,
                            renderConfig = tool.renderConfig,
                        )
                    }
                }.toMutableList()
                .apply {
                    // Only the first item starts the surface. The coroutine waits for the auto
                    // pass, then passes the first item's render type and value along with the auto
                    // bitmap. The `!!` operators throw if that item has no render type or if no
                    // bitmap was produced.
                    if (isNotEmpty()) {
                        val item = this[0]
                        val tool = editorTools[item.toolId]
                        if (tool != null) {
                            viewModelScope.launch {
                                autoProgressFlow.value = true
                                activateAdjustAuto()
                                surfaceManager.initAdjustTools(
                                    item.toRenderType()!!,
                                    item.renderConfig,
                                    tool.value.toFloat(),
                                    autoResult!!,
                                    { viewModelScope.launch { autoProgressFlow.value = false } },
                                )
                            }
                        }
                        // initialItems is filled in the same init pass, so the flows and opacity
                        // calls that follow can find render types and configs.
                        initialItems.putAll(associateBy { it.toolId })
                    }
                }.also { tools -> toolsFlow.value = tools }
        }

        // Sets the active tool. For a premium item chosen by a non-premium user, the premium set
        // is replaced so that it holds only this tool.
        private fun activateTool(
            tool: EditorTool.MutableTool,
            isPremium: Boolean,
        ) {
            toolsRepository.setActiveTool(tool)

            if (isPremium && !billingManager.isPremium().value) {
                with(toolsRepository) {
                    clearCurrentPremiumTools()
                    addCurrentPremiumTool(tool.toolId)
                }
            }
        }

        fun handleSwitchTool(
            tool: EditorTool.MutableTool,
            item: AdjustToolItem,
        ) {
            viewModelScope.launch {
                activateTool(tool, item.isPremium)
                // The repository's change reaches activeToolFlow and currentActiveTool on a later
                // turn of the main loop: the value waits until the screen's state holds the tool,
                // else it went to the tool active before (none on the first tap).
                uiState.first { it.activeTool?.toolId == tool.toolId }
                // A tap toggles the tool: a selected item goes to 0 and an unselected one to 100.
                // The value is changed first and saved second, so the history snapshot already
                // reflects the new applied set.
                val opacity = if (item.isSelected) 0 else 100
                changeOpacity(opacity)
                saveOpacity(opacity)
            }
        }

        // Persisting the press lets uiState clear the item's isNew badge through userDataStream.
        fun saveNewPressedTool(toolId: EditorToolTypes) {
            viewModelScope.launch {
                userDataRepository.saveNewPressedTools(toolId)
            }
        }

        // Cancels any earlier pass and runs the processor on the IO dispatcher until the first
        // Success or Error. It returns the detected mask on success and the session's original
        // image otherwise. If the awaited job is cancelled, the await throws instead of setting
        // autoResult.
        private suspend fun activateAdjustAuto() {
            autoJob?.cancel()
            autoJob =
                viewModelScope.async {
                    withContext(dispatcherProvider.IO) {
                        autoProcessor =
                            ColorCorrectedImageProcessor(
                                assetHelper,
                                defaultColorCorrectedImageRecognizer,
                            )
                        // Without a current session, the default session's image is processed.
                        autoProcessor!!.processImage(
                            (sessionManager.currentSession ?: AdjustSessionManager.DEFAULT_SESSION).originalImageData,
                        )
                        val result =
                            autoProcessor!!.state.first { it is DetectionResult.Success || it is DetectionResult.Error }
                        // Stop detection and reset the processor state
                        autoProcessor!!.apply {
                            // Stops detection and puts the processor state back to Default, so a
                            // later first() does not match an old result.
                            detectionJob?.cancel()
                            detectionJob = null
                            _state.update { DetectionResult.Default }
                        }
                        when (result) {
                            is DetectionResult.Success -> result.data.mask
                            else -> (sessionManager.currentSession ?: AdjustSessionManager.DEFAULT_SESSION).originalImageData.image
                        }
                    }
                }
            autoResult = autoJob?.await()
        }

        // Applies the value to whichever tool activeToolFlow holds; it does nothing when no tool
        // is active or the tool has no render type.
        fun changeOpacity(opacity: Int) {
            activeToolFlow.value?.let { tool ->
                initialItems[tool.toolId]?.toRenderType()?.also { type ->
                    changeOpacity(type, tool, opacity)
                }
            }
        }

        // Records the opacity together with the ids of the tools applied at that moment.
        // historyFlow restores this set on undo or redo, so this call should follow changeOpacity.
        fun saveOpacity(opacity: Int) {
            activeToolFlow.value?.let { tool ->
                val appliedTools =
                    toolsRepository.currentCategoryAppliedTools.value
                        .map { it.toolId }
                        .toSet()
                historyManager.saveData(AppliedToolsHistoryData(AppliedToolsData(opacity, appliedTools), tool))
            }
        }

        // Updates the surface and the repository. A non-default value adds the tool; a default
        // value removes it and drops it from the premium set. Only the matching switchable item
        // changes its isSelected flag.
        fun changeOpacity(
            type: AdjustRenderType,
            tool: EditorTool.MutableTool,
            opacity: Int,
        ) {
            surfaceManager.setAdjustToolOpacity(opacity, type)
            toolsRepository.setOpacity(tool, opacity)
            val isNotDefault = tool.isNotDefault(opacity)
            val toolId = tool.toolId
            if (isNotDefault) toolsRepository.addTool(tool) else with(toolsRepository) {
                removeTool(tool)
                deleteCurrentPremiumTool(toolId)
            }

            toolsFlow.update { items ->
                items.map { item ->
                    item.copy(
                        isSelected =
                            if (item.isSwitchable && item.toolId == toolId) {
                                tool.isNotDefault(opacity)
                            } else {
                                item.isSelected
                            },
                    )
                }
            }
        }
        // toRenderType returns null for any tool id not listed, and callers then skip the surface
        // update for that tool.
        companion object {

            // Maps the adjust tools to their render types
            fun AdjustToolItem.toRenderType(): AdjustRenderType? = when (toolId) {
                EditorToolTypes.ADJUST_EXPOSURE -> AdjustRenderType.EXPOSURE
                EditorToolTypes.ADJUST_BRIGHTNESS -> AdjustRenderType.BRIGHTNESS
                EditorToolTypes.ADJUST_CONTRAST -> AdjustRenderType.CONTRAST
                EditorToolTypes.ADJUST_HIGHLIGHTS -> AdjustRenderType.HIGHLIGHTS
                EditorToolTypes.ADJUST_SHADOWS -> AdjustRenderType.SHADOWS
                EditorToolTypes.ADJUST_TEMPERATURE -> AdjustRenderType.TEMPERATURE
                EditorToolTypes.ADJUST_TINT -> AdjustRenderType.TINT
                EditorToolTypes.ADJUST_SATURATION -> AdjustRenderType.SATURATION
                EditorToolTypes.ADJUST_CLARITY -> AdjustRenderType.CLARITY
                EditorToolTypes.ADJUST_AI_AUTO -> AdjustRenderType.AI_AUTO
                EditorToolTypes.ADJUST_SHARPEN -> AdjustRenderType.SHARPEN
                EditorToolTypes.ADJUST_GRAIN -> AdjustRenderType.GRAIN
                EditorToolTypes.ADJUST_VIBRANCE -> AdjustRenderType.VIBRANCE
                EditorToolTypes.ADJUST_COLOR -> AdjustRenderType.COLOR
                EditorToolTypes.ADJUST_FADE -> AdjustRenderType.FADE
                EditorToolTypes.ADJUST_VIGNETTE -> AdjustRenderType.VIGNETTE
                else -> null
            }
        }

        // Holds the dependencies for AdjustToolsFactoryInitializer. The initializer takes the
        // adjust surface manager out of surfaceHolder and looks up the AdjustSessionManager
        // through the general session manager.
        class FactoryBuilder(
            val toolsProvider: EditorToolsProvider,
            val resourceProvider: ResourceProvider,
            val toolsRepository: ToolsRepository,
            val userDataRepository: UserDataRepository,
            val surfaceHolder: SurfaceHolder,
            val sessionManager: GeneralSessionManager,
            val dispatcherProvider: DispatcherProviderImpl,
            val application: Application,
            val billingManager: BillingManager,
            val adsManager: AdsManager,
            val remoteConfigManager: RemoteConfigManager,
            val assetHelper: AssetHelper,
        )
    }
