/*
 * Drives the Beautify editor screen: it turns the session's face detections and remote settings
 * into a list of tool items, runs a beautify effect renderer for them, and publishes one combined
 * UI state. Construction builds the items and, if there are detections and usable items, starts
 * the renderer in init. Tool changes from ToolsRepository feed activeToolFlow, which pushes the
 * tool's value to the renderer. Undo and redo from historyManager are replayed through
 * changeOpacity in historyStateFlow. Both flows, plus premium status, user data and the
 * applied-tools state, merge into uiState. currentActiveTool is shared between these flows, and
 * exitApplierDelegate tears everything down.
 */
package com.telvivo.m2.model.category

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.isNotDefault
import com.telvivo.m2.core_common.model.detection.BeautifyDetectedData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.HistoryState
import com.telvivo.m2.data.manager.history.ToolHistoryData
import com.telvivo.m2.data.manager.history.ToolsHistoryManagerImpl
import com.telvivo.m2.data.manager.session.BeautifySessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.model.SessionData
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.MaleContentConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.rendering.manager.beautify.BeautifyEffectManagerImpl
import com.telvivo.m2.rendering.model.RendererType
import com.telvivo.m2.rendering.model.config.BeautifyRenderType
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.gesture.MovementTouchListener
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.ui.items.BeautifyToolItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BeautifyToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    toolsRepository: ToolsRepository,
    billingManager: BillingManager,
    surfaceHolder: SurfaceHolder,
    renderersManager: RenderersManager,
    sessionManager: BeautifySessionManager,
    userDataRepository: UserDataRepository,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    assetHelper: AssetHelper
) : BaseToolsViewModel<EditorTool.MutableTool>(
    EditorTool.MutableTool::class.java,
    application,
    toolsProvider
) {

    /**
     * Constructor parameters are copied into these fields in the first init block, so later code
     * such as changeOpacity, init and onExit can reach them.
     */
    private val toolsRepository: ToolsRepository
    private val billingManager: BillingManager
    private val surfaceHolder: SurfaceHolder
    private val renderersManager: RenderersManager
    private val sessionManager: BeautifySessionManager
    private val userDataRepository: UserDataRepository
    private val assetHelper: AssetHelper

    init {
        this.toolsRepository = toolsRepository
        this.billingManager = billingManager
        this.surfaceHolder = surfaceHolder
        this.renderersManager = renderersManager
        this.sessionManager = sessionManager
        this.userDataRepository = userDataRepository
        this.assetHelper = assetHelper
    }

    override val category = EditorCategoryTypes.BEAUTIFY

    /**
     * Used only to switch to the main dispatcher for the zoom step at the end of init.
     */
    private val dispatcherProvider = DispatcherProviderImpl()

    /**
     * Tool ids treated as premium; they set the initial isPremium flag and decide in changeOpacity
     * whether the premium list and the banner flag are touched.
     */
    private val premiumTools = toolsProvider.providePremiumTools(category)
    /**
     * Maps tool id to its item and is filled only when tools are enabled and at least one item
     * exists. Every render-type lookup goes through it, so with an empty map the renderer calls in
     * activeToolFlow and historyStateFlow are skipped.
     */
    private val initialItems = mutableMapOf<EditorToolTypes, BeautifyToolItem>()
    private val toolsFlow = MutableStateFlow<List<BeautifyToolItem>>(listOf())

    /**
     * Stays null until the coroutine in init creates it, and is cleared on exit; every call uses
     * ?. so renderer updates are silently dropped outside that window.
     */
    private var effectManager: BeautifyEffectManagerImpl? = null

    internal val historyManager = ToolsHistoryManagerImpl()

    /**
     * Emits the tool to show as active and returns null for states it ignores. Because of
     * mapNotNull, those states keep the last value rather than clearing it.
     */
    private val activeToolFlow = toolsRepository.activeToolState.mapNotNull { state ->
        when {
            // A tool of this category was picked or changed, so its value is sent to the renderer
            // right away before the tool is emitted.
            state.isToolChangedCategoryMutableTool(category) -> {
                // The predicate on the line above is what makes both casts hold.
                val tool = (state as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
                initialItems[tool.toolId]?.let { item ->
                    effectManager?.setMight(
                        item.toRenderType(),
                        tool.value
                    )
                }
                tool
            }

            // Opacity changes and an applied-tools state do not change which tool is active, so
            // the last value stored by uiState is emitted again.
            state.isOpacityChangedCategoryTool(category) -> currentActiveTool
            applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> currentActiveTool
            else -> null

        }
    }.stateIn(viewModelScope, WhileUiSubscribed, null)

    private val showBannerFlow = MutableStateFlow(false)

    /**
     * Replays undo and redo onto the renderer and repository, then wraps the history state with
     * the banner flag and whether any tools are applied.
     */
    private val historyStateFlow: StateFlow<HistoryPreviewBannerWrapper> =
        combine(
            historyManager.state,
            showBannerFlow,
            toolsRepository.currentCategoryAppliedTools
        ) { historyState, showBanner, currentTools ->
            val toolOpacity =
                when (val action = historyState.action) {
                    is HistoryAction.UndoCalled<*> -> {
                        // Undo restores the opacity the tool had before the step, and redo
                        // restores the one it had after. For example, a step from 0 to 40 gives 0
                        // on undo and 40 on redo.
                        val data = action.data as ToolHistoryData
                        Pair(data.tool, data.opacityBefore)
                    }

                    is HistoryAction.RedoCalled<*> -> {
                        val data = action.data as ToolHistoryData
                        Pair(data.tool, data.opacityAfter)
                    }

                    else -> null
                }

            // changeOpacity also writes showBannerFlow and the repository, which are inputs of
            // this same combine, so a replay can trigger another pass with the new values.
            if (toolOpacity != null) {
                val (tool, toolOpacityValue) = toolOpacity
                initialItems[tool.toolId]?.let { item ->
                    changeOpacity(
                        item.toRenderType(),
                        tool,
                        toolOpacityValue
                    )
                }
                // Only when the replayed tool is the active one is a copy with the restored value
                // set as active, so its slider follows the undo or redo.
                if (tool.toolId == currentActiveTool?.toolId) {
                    val opacityTool = EditorTool.MutableTool(
                        categoryId = tool.categoryId,
                        toolId = tool.toolId,
                        config = tool.config,
                        value = toolOpacityValue
                    )
                    toolsRepository.setActiveTool(opacityTool)
                }
            }

            // Each non-idle action is passed back through resetAction once it has been handled
            // here.
            if (historyState.action !is HistoryAction.Idle) {
                historyManager.resetAction()
            }

            HistoryPreviewBannerWrapper(
                showBanner = showBanner,
                previewEnable = currentTools.isNotEmpty(),
                historyState = historyState
            )
        }.stateIn(viewModelScope, WhileUiSubscribed, HistoryPreviewBannerWrapper())

    /**
     * The two-flow pair is zipped into one value so that five flows fit one combine call.
     */
    val uiState: StateFlow<BeautifyToolsUiState> = combine(
        billingManager.isPremium()
            .combine(userDataRepository.userDataStream) { isPremium, userData ->
                isPremium to userData
            },
        toolsFlow,
        activeToolFlow,
        applyToolsFlow,
        historyStateFlow,
    ) { (isPremium, userData), toolItems, activeTool, applyToolsState, historyPreviewWrapper ->
        val isActiveToolChanged = activeTool != currentActiveTool
        // currentActiveTool is written only here, and activeToolFlow reads it as its fallback
        // value.
        currentActiveTool = activeTool
        val currentRewardTools = toolsRepository.currentRewardTools.value

        // Flags set at construction are narrowed by live data. For example, a rewarded item stays
        // rewarded only while the user is not premium and has not yet unlocked it, so buying
        // premium clears both isPremium and isRewarded.
        val updatedToolItems = toolItems.map { item ->
            item.copy(
                isPremium = item.isPremium && !isPremium,
                isNew = item.isNew && !userData.newPressedTools.contains(item.toolId),
                isRewarded = item.isRewarded && !currentRewardTools.contains(item.toolId) && !isPremium
            )
        }
        val tips = resourceProvider.provideToolTipItems()
        // A tip is shown only if one exists for the active tool and that tool is not in the user's
        // list of tools whose tips were already shown.
        val shouldShowToolTip = tips.any { tipItem ->
            tipItem.toolId ==
                currentActiveTool?.toolId &&
                !userData.toolsWithTipsShown.contains(currentActiveTool?.toolId)
        }
        val currentNonRewardPremiumTool = toolsRepository.currentNonRewardPremiumTools

        // needSliderUpdate is true only on the pass where the active tool differs from the
        // previous one. The banner needs a pending banner flag, something to undo, a non-premium
        // user and at least one premium tool in use that was not unlocked by a reward.
        BeautifyToolsUiState(
            tools = updatedToolItems,
            activeTool = activeTool,
            needSliderUpdate = isActiveToolChanged,
            showBanner = historyPreviewWrapper.showBanner && historyPreviewWrapper.historyState.hasUndo && !isPremium && currentNonRewardPremiumTool.isNotEmpty(),
            showTip = shouldShowToolTip,
            tipItem = tips.find { it.toolId.toolName == currentActiveTool?.toolId?.toolName },
            isToolsApplied = applyToolsState.isToolsApplied(isPremium),
            shopData = applyToolsState.getShopData(),
            hasUndo = historyPreviewWrapper.historyState.hasUndo,
            hasRedo = historyPreviewWrapper.historyState.hasRedo,
            previewEnable = historyPreviewWrapper.previewEnable,
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = BeautifyToolsUiState()
    )

    /**
     * Read again on every access; it falls back to the default session when the manager holds
     * none.
     */
    private val session: SessionData.BeautifySession
        get() = sessionManager.currentSession ?: BeautifySessionManager.DEFAULT_SESSION

    /**
     * Evaluated once at construction, so tools stay enabled or disabled for the life of this view
     * model.
     */
    private val isToolsEnabled: Boolean = session.detectedData != null

    val isToolsDisabled: Boolean = !isToolsEnabled

    /**
     * requireNotNull throws during construction if the surface holder has no zoom manager.
     */
    val touchListener = MovementTouchListener(
        application,
        requireNotNull(surfaceHolder.surfaceZoomManager),
        ::onTouchEvent
    )

    /**
     * Holding a long tap shows the original image; any other gesture brings the result back.
     */
    private fun onTouchEvent(type: GestureType, touchData: TouchData) {
        effectManager?.setDrawOriginal(type == GestureType.LONG_TAP_DOWN)
    }

    /**
     * Handles leaving the screen, whether or not the result is applied, and calls onDone when it
     * is finished.
     */
    override val exitApplierDelegate = object : ToolsViewModelExitApplier {
        override fun onExit(action: EditorAction, onDone: () -> Unit) {
            // From here on every touch on the surface view is consumed, so gestures no longer
            // reach the zoom or long-tap handling.
            requireNotNull(surfaceHolder.rendererWrapper!!.surfaceView).setOnTouchListener { _, _ ->
                return@setOnTouchListener true
            }

            sessionManager.clearSession()
            // Tools applied in this category are cleared only when there is nothing to undo.
            if (!historyManager.state.value.hasUndo) {
                toolsRepository.clearCurrentCategoryTools()
            }

            // With tools enabled, the surface renderer is restored, with a flag telling whether
            // the action was APPLY and with onDone as its callback, and the effect manager is
            // released. Without tools there is no renderer to switch, so onDone is called
            // directly.
            if (isToolsEnabled) {
                renderersManager.setActiveRenderer(
                    RendererType.SURFACE_RENDERER,
                    action == EditorAction.APPLY,
                    onDone
                )
                effectManager?.release()
                effectManager = null
            } else {
                onDone()
            }
        }
    }

    /**
     * A shared flow with no replay, so a collector that subscribes after an emission does not
     * receive it.
     */
    private val _loadingProgressFlow = MutableSharedFlow<Boolean>()
    val loadingProgressFlow = _loadingProgressFlow.asSharedFlow()

    init {
        // Gender-specific tools are requested only when the male-content remote flag is on;
        // otherwise NONE is passed.
        val tools = resourceProvider.provideBeautifyTools(
            genderType = if (
                remoteConfigManager.get(MaleContentConfig::class.java).isEnabled
            ) session.genderType
            else GenderTypes.NONE
        )
        // These values are read once here; uiState later narrows the resulting flags using live
        // premium and reward data.
        val isPremium = billingManager.isPremium().value
        val rewardedVideoAvailable = adsManager.rewardedVideoState.isRewardedVideoLoaded()
        val isInternetAvailable = getCurrentConnectivityState(application).isAvailable()
        val subtoolsWithAds =
            remoteConfigManager.get(AdsInterstitialConfig::class.java).subtoolsWithRewardedAd

        // Tool data whose id is not among this category's editor tools is dropped. An item is
        // marked rewarded only when a rewarded video is loaded, the tool's name is in the remote
        // list and there is an internet connection.
        val initToolItems = tools.mapNotNull { toolDataItem ->
            getEditorTools()[toolDataItem.toolId]?.let { tool ->
                BeautifyToolItem(
                    iconRes = toolDataItem.iconRes,
                    nameRes = toolDataItem.nameRes,
                    renderConfig = toolDataItem.renderConfig,
                    isPremium = !isPremium && tool.toolId in premiumTools,
                    isSelected = false,
                    isEnabled = isToolsEnabled,
                    isNew = false,
                    toolId = toolDataItem.toolId,
                    isRewarded =
                    rewardedVideoAvailable &&
                        tool.toolId.toolName in subtoolsWithAds &&
                        isInternetAvailable
                )
            }
        }.toMutableList()

        // The first item is preselected. init later depends on this, because it looks up the
        // single selected item.
        if (isToolsEnabled && initToolItems.isNotEmpty()) {
            initToolItems[0] = initToolItems[0].copy(isSelected = true)
            initialItems.putAll(initToolItems.associateBy { it.toolId })
        }

        // Items are published even when tools are disabled, in which case they carry isEnabled =
        // false.
        toolsFlow.value = initToolItems
        // The beautify renderer is set up with the session's detections and the preselected tool.
        if (initialItems.isNotEmpty()) session.detectedData?.let { init(it) }
    }

    /**
     * Covers eight beautify tool types; any other tool id throws IllegalArgumentException.
     */
    internal fun BeautifyToolItem.toRenderType(): BeautifyRenderType = when (toolId) {
        EditorToolTypes.BEAUTIFY_WHITEN -> BeautifyRenderType.WHITEN
        EditorToolTypes.BEAUTIFY_BAGS -> BeautifyRenderType.BAGS
        EditorToolTypes.BEAUTIFY_BRIGHTNESS -> BeautifyRenderType.BRIGHTNESS
        EditorToolTypes.BEAUTIFY_FACELIFT -> BeautifyRenderType.FACELIFT
        EditorToolTypes.BEAUTIFY_SOFT_SKIN -> BeautifyRenderType.SOFT_SKIN
        EditorToolTypes.BEAUTIFY_SHINY_HAIR -> BeautifyRenderType.SHINY_HAIR
        EditorToolTypes.BEAUTIFY_JUICINESS -> BeautifyRenderType.JUICINESS
        EditorToolTypes.BEAUTIFY_EYEBROWS -> BeautifyRenderType.EYEBROWS
        else -> throw IllegalArgumentException("Illegal toolType: $toolId")
    }

    /**
     * Runs asynchronously and brackets the work with true and false on the loading flow.
     */
    fun init(detectedData: BeautifyDetectedData) {
        viewModelScope.launch {
            _loadingProgressFlow.emit(true)
            val image = session.originalImageData.image
            // Throws if the renderers manager has no effect manager yet.
            val mainEffectManager = renderersManager._effectManager!!
            val beautifyEffectManager = BeautifyEffectManagerImpl(
                assetHelper,
                image,
                mainEffectManager,
                detectedData,
                MediaPipeFaceMeshModelProviderImpl()
            )
            // From this assignment on, setMight and setDrawOriginal calls elsewhere reach the
            // renderer.
            effectManager = beautifyEffectManager
            // Throws NoSuchElementException if no item is selected, so this call relies on the
            // preselection made at construction.
            val selectedItem = toolsFlow.value.first { item -> item.isSelected }
            getEditorTools()[selectedItem.toolId]?.let { tool ->
                renderersManager.setActiveRenderer(RendererType.RESULT_RENDERER)
                beautifyEffectManager.mainEffectManager.setEffectDrawer(beautifyEffectManager.effectDrawer)
                // Items that share a render config collapse into one entry, so each config is
                // loaded once.
                val renderConfigs = toolsFlow.value.map { it.renderConfig }.toSet()
                beautifyEffectManager.loadRenderConfigs(
                    renderConfigs,
                    session.faceMaskPath
                )
                // The active tool is set whether or not every config loaded.
                toolsRepository.setActiveTool(tool)
            }
            // The loading indicator is hidden once loading ends, whatever its outcome.
            _loadingProgressFlow.emit(false)
            // The zoom-to-face step runs on the main dispatcher, after the loading flag is turned
            // off.
            withContext(dispatcherProvider.Main) {
                requireNotNull(surfaceHolder.surfaceZoomManager).zoomToFace(
                    detectedData.faceContoursData,
                    session.originalImageData.image.getSize()
                )
            }
        }
    }

    /**
     * The saved id feeds userDataStream, and uiState then clears that item's isNew flag.
     */
    suspend fun saveNewPressedTool(item: BeautifyToolItem) {
        userDataRepository.saveNewPressedTools(item.toolId)
    }

    /**
     * Sends the value to the renderer, records it in the repository, then adds or removes the tool
     * depending on whether the value differs from the tool's default.
     */
    internal fun changeOpacity(
        beautifyRenderType: BeautifyRenderType,
        tool: EditorTool.MutableTool,
        opacity: Int
    ) {
        effectManager?.setMight(beautifyRenderType, opacity)
        toolsRepository.setOpacity(tool, opacity)
        val isToolNotDefault = tool.isNotDefault(opacity)
        val currentToolId = tool.toolId

        // For example, moving a premium tool off its default adds it to the applied and premium
        // lists and raises the banner flag. Moving it back removes it, and the flag is lowered
        // only once no premium tool remains.
        if (isToolNotDefault) {
            toolsRepository.addTool(tool)
            if (currentToolId in premiumTools) {
                toolsRepository.addCurrentPremiumTool(currentToolId)
                showBannerFlow.value = true
            }
        } else {
            toolsRepository.removeTool(tool)
            if (currentToolId in premiumTools) {
                toolsRepository.deleteCurrentPremiumTool(currentToolId)
            }
            if (toolsRepository.currentPremiumTools.value.isEmpty()) {
                showBannerFlow.value = false
            }
        }
    }

    /**
     * Bundles the inputs that historyStateFlow passes on to uiState.
     */
    data class HistoryPreviewBannerWrapper(
        val showBanner: Boolean = false,
        val previewEnable: Boolean = false,
        val historyState: HistoryState<ToolHistoryData> = HistoryState()
    )

    /**
     * Holds a set of dependencies as public properties; it has no behavior of its own here.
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
        val renderersManager: RenderersManager,
        val resourceProvider: ResourceProvider,
        val remoteConfigManager: RemoteConfigManager
    )
}
