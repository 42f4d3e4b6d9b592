/*
 * Runs the body-shape category of the editor. The constructor builds the shape tool items from
 * resources and selects the first one when the session has detected body points. Slider moves
 * become opacity changes in the tools repository and in the shape effect manager. uiState combines
 * premium status, user data, the item list, the active tool, the apply state and the undo/redo
 * history, and it also applies a pending undo or redo before resetting that action. The UI has to
 * call init() to load render configs and activate the first tool, and it has to collect
 * collectSeekBarUpdates and collectHistoryUpdates so that slider changes take effect and are
 * recorded.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPointType
import com.telvivo.m2.core_common.model.detection.body.BodyPartType
import com.telvivo.m2.core_common.model.isNotDefault
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.manager.history.AppliedToolsData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryManagerImpl
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.ShapeSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.ProgressIndicatorType
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.MaleContentConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.rendering.manager.shape.ShapeEffectManager
import com.telvivo.m2.rendering.model.RendererType
import com.telvivo.m2.settings.data.BodySettingsOptions
import com.telvivo.m2.settings.managers.SettingsManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.gesture.GestureListener
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.gesture.MovementTouchListener
import com.telvivo.m2.ui.items.ShapeToolItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShapeToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val toolsRepository: ToolsRepository,
    val surfaceHolder: SurfaceHolder,
    private val renderersManager: RenderersManager,
    private val userDataRepository: UserDataRepository,
    private val billingManager: BillingManager,
    private val sessionManager: ShapeSessionManager,
    val settingsProvider: SettingsManager,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    val assetHelper: AssetHelper,
) : BaseToolsViewModel<EditorTool.MutableTool>(
    EditorTool.MutableTool::class.java,
    application,
    toolsProvider,
) {

    override val category = EditorCategoryTypes.SHAPE
    private val dispatcherProvider = DispatcherProviderImpl()
    /**
     * NONE unless the male-content remote config is enabled; then it is the session's gender,
     * using the default session when there is no current one.
     */
    private val genderType = when {
        remoteConfigManager.get(MaleContentConfig::class.java).isEnabled -> {
            (sessionManager.currentSession ?: ShapeSessionManager.DEFAULT_SESSION).genderType
        }
        else -> GenderTypes.NONE
    }
    /**
     * Ids of this category's premium tools, checked whenever a tool is added or removed so that
     * the repository's current premium tools stay in step.
     */
    private val premiumTools = toolsProvider.providePremiumTools(category)
    /**
     * Filled only when tools are enabled and the list is not empty, keyed by tool id in resource
     * order; while it is empty, effect activation and effect opacity updates are skipped.
     */
    private val initialItems = linkedMapOf<EditorToolTypes, ShapeToolItem>()
    private val toolsFlow = MutableStateFlow<List<ShapeToolItem>>(emptyList())
    val historyManager = AppliedToolsHistoryManagerImpl()

    /**
     * True only when the session's detection found body points; otherwise every item is disabled,
     * none is selected and init() ends at once.
     */
    private val isToolsEnabled =
        (sessionManager.currentSession ?: ShapeSessionManager.DEFAULT_SESSION).detectedData?.bodyPoints != null

    /**
     * Maps repository events to the tool the slider shows. A tool change in this category
     * activates its effect and emits the new tool. Opacity changes and an applied state re-emit
     * the current tool, and other events are dropped, so the last value is kept. StateFlow skips
     * equal values, so a re-emit of the same tool does not wake uiState.
     */
    private val activeToolFlow = toolsRepository.activeToolState
        .mapNotNull {
            when {
                it.isToolChangedCategoryMutableTool(category) -> {
                    val shapeTool = (it as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
                    initialItems[shapeTool.toolId]?.let { item ->
                        effectManager?.activateEffect(item.toolId)
                    }
                    shapeTool
                }
                it.isOpacityChangedCategoryTool(category) -> currentActiveTool
                applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> {
                    currentActiveTool
                }
                else -> null
            }
        }.stateIn(
            scope = viewModelScope,
            started = WhileUiSubscribed,
            initialValue = null,
        )

    /**
     * Premium status and user data are merged into InternalState first, so the outer combine takes
     * five flows and the typed five-flow combine overload can be used.
     */
    val uiState = combine(
        combine(billingManager.isPremium(), userDataRepository.userDataStream) { isPremium, userData ->
            InternalState(
                isPremium,
                userData
            )
        },
        toolsFlow,
        activeToolFlow,
        applyToolsFlow,
        historyManager.state,
    ) { (isPremium, userData), tools, currentTool, applyToolsState, historyState ->

        val categoryTipItem = categoryTipItems
        val toolTipItems = tipItems
        // Computed before currentActiveTool is overwritten at the next step, so it compares the
        // previous tool with the new one; it drives needSliderUpdate.
        val isToolChanged = currentTool != currentActiveTool
        val currentRewardTools = toolsRepository.currentRewardTools.value

        currentActiveTool = currentTool

        // Badges depend on the user. The premium badge hides for subscribers, the new badge hides
        // once the tool was pressed, and the rewarded badge hides once the tool was used or for
        // subscribers.
        val newItemsList = buildList {
            tools.forEach {
                val isToolPressed = it.toolId in userData.newPressedTools
                val isRewardedPressed = it.toolId in currentRewardTools
                add(
                    it.copy(
                        isPremium = it.isPremium && !isPremium,
                        isNew = it.isNew && !isToolPressed,
                        isRewarded = it.isRewarded
                                && !isRewardedPressed
                                && !isPremium
                    )
                )
            }
        }


        // An undo restores the snapshot taken before the recorded step, and a redo restores the
        // snapshot taken after it.
        val undoRedoDataWrapper = when (val action = historyState.action) {
            is HistoryAction.RedoCalled -> {
                val data = action.data
                UndoRedoDataWrapper(
                    appliedToolsData = data.toolsDataAfter,
                    currentTool = data.currentTool,
                    isUndoAction = false
                )
            }
            is HistoryAction.UndoCalled -> {
                val data = action.data
                UndoRedoDataWrapper(
                    appliedToolsData = data.toolsDataBefore,
                    currentTool = data.currentTool,
                    isUndoAction = true
                )
            }
            else -> null
        }

        undoRedoDataWrapper?.let { (appliedToolsData, currentTool, isUndoAction) ->
            if (!historyState.hasUndo) {
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.clearCurrentPremiumTools()
            } else {
                when {
                    isUndoAction -> {
                        // An undo removes each applied tool that is missing from the snapshot. If
                        // the snapshot holds {WAIST} and WAIST and HIPS are applied, HIPS is
                        // removed. The premium list is cleared only when none of its ids appear in
                        // the snapshot.
                        val currentCategoryTools = toolsRepository.currentCategoryAppliedTools.value
                        currentCategoryTools.filterNot {
                            it.toolId in appliedToolsData.appliedTools
                        }.forEach { toolsRepository.removeTool(it) }

                        val currentPremiumTools = toolsRepository.currentPremiumTools.value
                        val hasPremiumValues = currentPremiumTools.any {
                            it in appliedToolsData.appliedTools
                        }

                        if (!hasPremiumValues) {
                            toolsRepository.clearCurrentPremiumTools()
                        }
                    }
                    else -> {
                        // A redo re-adds only the step's tool and marks it premium when it is one.
                        val editorTool = editorTools[currentTool.toolId]
                        editorTool?.let {
                            toolsRepository.addTool(it)
                            if (it.toolId in premiumTools) {
                                toolsRepository.addCurrentPremiumTool(it.toolId)
                            }
                        }
                    }
                }
            }

            // Restores the snapshot's opacity. changeOpacity also adds or removes the tool
            // depending on whether that value is the default.
            changeOpacity(currentTool, appliedToolsData.opacity)

            // The active tool is re-set only when the step's tool is the one on screen, so that
            // the slider moves to the restored opacity.
            if (currentTool.toolId == currentActiveTool?.toolId) {
                toolsRepository.setActiveTool(
                    (EditorTool.MutableTool(
                        currentTool.categoryId,
                        currentTool.toolId,
                        currentTool.config,
                        appliedToolsData.opacity
                    ))
                )
            }
        }

        // Resetting marks the action as handled, so a later emission from any other flow does not
        // apply the same undo or redo again.
        if (historyState.action !is HistoryAction.Idle) {
            historyManager.resetAction()
        }

        val hasAppliedTools = toolsRepository.currentCategoryAppliedTools.value.isNotEmpty()

        // A tool tip wins whenever the active tool has one, and its category flag is then false.
        // Otherwise the category tip is used, flagged for showing when it exists and was not shown
        // before.
        val toolTip = toolTipItems[currentActiveTool?.toolId]
            ?.let { it to false }
            ?: (categoryTipItem to (!userData.categoriesWithTipsShown.contains(category) && categoryTipItem != null))
        val (tipItem, needToShowCategoryTip) = toolTip

        val needToShowToolTip =
            toolTipItems[currentActiveTool?.toolId] != null &&
                    currentActiveTool?.toolId !in userData.toolsWithTipsShown

        // Tips are shown only for an active tool whose body part has detected points; with no
        // active tool none is shown.
        val showTip =
            ((needToShowCategoryTip || needToShowToolTip) && tipItem != null)
                    && (currentActiveTool?.let { !noDetectedPoints(it) } ?: false)

        val nonRewardPremiumTools = toolsRepository.currentNonRewardPremiumTools

        // The premium icon shows for a non-subscriber only when premium tools are applied and at
        // least one of them was not unlocked by a reward.
        val shouldPreventGetCurrentImageData =
            !isPremium
                    && toolsRepository.currentPremiumTools.value.isNotEmpty()
                    && nonRewardPremiumTools.isNotEmpty()

        // The slider is disabled and the not-detected notice is shown when the active tool's body
        // part has no points.
        val noPointsDetected = currentTool?.let { noDetectedPoints(it) } ?: false

        ShapeToolsUiState(
            tools = newItemsList,
            activeTool = currentTool,
            needSliderUpdate = isToolChanged,
            isSliderEnabled = isToolsEnabled && !noPointsDetected,
            isPremiumIconVisible = shouldPreventGetCurrentImageData,
            showTip = showTip,
            tipItem = tipItem,
            isToolsApplied = applyToolsState.isToolsApplied(isPremium),
            shopData = applyToolsState.getShopData(),
            hasUndo = historyState.hasUndo,
            hasRedo = historyState.hasRedo,
            previewEnable = hasAppliedTools,
            showNotDetected = noPointsDetected,
            showBanner = !isPremium,
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = ShapeToolsUiState(),
    )

    val originalImageData =
        (sessionManager.currentSession ?: ShapeSessionManager.DEFAULT_SESSION).originalImageData
    private val categoryTipItems = resourceProvider.provideCategoryTipItems(category)
    /**
     * Keeps only tips whose tool exists in editorTools, keyed by tool id.
     */
    private val tipItems = resourceProvider.provideToolTipItems()
        .mapNotNull { tip -> editorTools[tip.toolId]?.let { tip.toolId to tip } }
        .toMap()

    /**
     * Resolved on first use and not synchronized. It is null when the renderers manager has no
     * shape effect manager, and every call site here uses a safe call.
     */
    val effectManager: ShapeEffectManager? by lazy(LazyThreadSafetyMode.NONE) {
        renderersManager.getEffectManager(type = RenderersManager.EffectManagerName.SHAPE)
    }

    /**
     * Construction throws if the surface holder has no zoom manager. While a zoom gesture runs,
     * the effect draws the original image, and it draws the edited result again when the zoom
     * ends.
     */
    val touchListener = MovementTouchListener(
        context = getApplication(),
        zoomManager = requireNotNull(surfaceHolder.surfaceZoomManager),
        gestureListener = object : GestureListener {
            override fun onGestureEvent(gestureType: GestureType, touchData: TouchData) {
                when (gestureType) {
                    GestureType.ZOOM_START -> effectManager?.setDrawOriginal(true)
                    GestureType.ZOOM_END -> effectManager?.setDrawOriginal(false)
                    else -> {}
                }
            }
        }
    )

    /**
     * Exiting only sets exitStatus and finishes at once; from then on onSelectItem ignores taps.
     */
    override val exitApplierDelegate: ToolsViewModelExitApplier = ToolsViewModelExitApplier { _, onDone -> exitStatus = true; onDone() }

    /**
     * Starts as REGULAR so that a spinner shows until init() decides otherwise.
     */
    private val _loadingProgressFlow = MutableStateFlow(ProgressIndicatorType.REGULAR)
    val loadingProgressFlow = _loadingProgressFlow.asStateFlow()

    /**
     * Stays true if render configs fail to load, so a later init() call shows the spinner again.
     */
    var initialLoading = true
        private set

    private var exitStatus: Boolean = false

    /** True once init() has loaded the effects and activated the first tool. */
    var isReady = false

    /** The slider's values while it moves and the value it is released at, in the order given. */
    private val seekBarUpdates = MutableSharedFlow<Pair<Int, EditorToolTypes>>(extraBufferCapacity = 64)
    /**
     * Neither shared flow replays, so events sent before a collector subscribes are lost; the
     * buffer lets tryEmit queue up to 64 events while a collector is busy.
     */
    private val seekBarUps = MutableSharedFlow<Unit>(extraBufferCapacity = 64)

    init {


        // Resource items with no matching editor tool are skipped. A tool is rewarded only when a
        // rewarded video is loaded, the remote config lists the tool's name and the network is
        // available.
        val shapeTools = resourceProvider
            .provideShapeTools(genderType = genderType)
            .mapNotNull { item ->
                val shapeTool = editorTools.get(item.toolId)

                shapeTool?.let {
                    val toolId = it.toolId
                    ShapeToolItem(
                        iconRes = item.iconRes,
                        nameRes = item.nameRes ,
                        isPremium = !billingManager.isPremium().value
                                && toolId in premiumTools,
                        isSelected = false,
                        isNew = item.isNew,
                        toolId = item.toolId,
                        isRewarded = adsManager
                            .getRewardedVideoState().isRewardedVideoLoaded()
                                && toolId.toolName in remoteConfigManager
                            .get(AdsInterstitialConfig::class.java)
                            .getSubtoolsWithRewardedAd() &&
                                getApplication<Application>()
                                    .getCurrentConnectivityState().isAvailable(),
                        isEnabled = isToolsEnabled,
                        )
                }
            }.toMutableList()

        // The first item is selected only when tools are enabled, and only then is initialItems
        // filled, so init() can rely on a selected item.
        if (isToolsEnabled && shapeTools.isNotEmpty()) {
            shapeTools[0] = shapeTools[0].copy(isSelected = true)
            initialItems.putAll(shapeTools.associateBy { it.toolId })
        }

        toolsFlow.getAndUpdate { shapeTools }
    }

    /**
     * Does nothing useful when tools are disabled or the list is empty; it just hides the spinner.
     * Otherwise it loads effects and activates the selected tool.
     */
    fun init() {
        viewModelScope.launch {
            if (!isToolsEnabled || toolsFlow.value.isEmpty()) {
                _loadingProgressFlow.update { ProgressIndicatorType.NONE }
                return@launch
            }

            // The guard above ensures that the constructor selected one item, so first does not
            // throw here.
            val selectedItem = toolsFlow.value.first { it.isSelected }
            val tool = editorTools[selectedItem.toolId] ?: return@launch

            val startTime = System.currentTimeMillis()
            if (initialLoading) {
                _loadingProgressFlow.update { ProgressIndicatorType.REGULAR }
            }

            renderersManager.setActiveRenderer(RendererType.RESULT_RENDERER)

            val effectManager = effectManager
            // Without an effect manager, the tool is still activated so the UI works, but no
            // effect is drawn and isReady stays false.
            if (effectManager == null) {
                _loadingProgressFlow.update { ProgressIndicatorType.NONE }
                toolsRepository.setActiveTool(tool)
                return@launch
            }

            effectManager.init()
            // If the configs fail to load, the tool is activated with the spinner hidden, while
            // initialLoading and isReady keep their values.
            if (!effectManager.loadRenderConfigs()) {
                _loadingProgressFlow.update { ProgressIndicatorType.NONE }
                toolsRepository.setActiveTool(tool)
                return@launch
            }

            // Keep the progress indicator visible for at least half a second
            val elapsed = System.currentTimeMillis() - startTime
            // If the configs loaded in 120 ms, it waits another 380 ms before hiding the spinner.
            if (elapsed < 500L) {
                delay(500L - elapsed)
            }

            _loadingProgressFlow.update { ProgressIndicatorType.NONE }
            initialLoading = false
            toolsRepository.setActiveTool(tool)
            isReady = true
        }
    }

    /** The tapped tool becomes the selected item and the active tool; a new badge counts as pressed. */
    fun onSelectItem(context: Context, toolId: EditorToolTypes) {
        // Taps are ignored once the exit applier has run.
        if (exitStatus) return
        toolsFlow.update { tools ->
            tools.map { item ->
                val isSelected = item.toolId == toolId
                // Pressing a tool with a new badge records it, so the uiState badge rule hides the
                // badge.
                if (isSelected && item.isNew) {
                    viewModelScope.launch { userDataRepository.saveNewPressedTools(item.toolId) }
                }
                item.copy(isSelected = isSelected)
            }
        }
        editorTools[toolId]?.let { toolsRepository.setActiveTool(it) }
    }

    /**
     * Applies the category; with premium tools applied by a user without a subscription, the
     * subscriptions screen opens and the tools apply once the purchase is made.
     */
    fun apply(context: Context) {
        // This reads the premium-icon flag from uiState's latest value, so the rule is the same
        // one that shows the icon.
        if (uiState.value.isPremiumIconVisible) {
            context.startActivity(Intent(context, SubscriptionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // PaymentWaiting leaves the tools unapplied; the apply state's own rules decide when
            // they count as applied.
            applyToolsFlow.update { ApplyToolsState.PaymentWaiting }
        } else {
            applyToolsFlow.update { ApplyToolsState.ToolsApplied }
        }
    }

    fun onProgressChanged(progress: Double, toolId: EditorToolTypes) {
        // The fraction is dropped, so 37.9 becomes opacity 37. When the buffer is full, tryEmit
        // returns false and the value is lost.
        seekBarUpdates.tryEmit(progress.toInt() to toolId)
    }

    fun onSeekBarUp() {
        seekBarUps.tryEmit(Unit)
    }

    /** The slider's value becomes the active tool's opacity (the tool the slider shows). */
    suspend fun collectSeekBarUpdates() {
        // Values for a tool that is no longer active are ignored, which keeps a late slider event
        // from changing the wrong tool.
        seekBarUpdates.collect { (opacity, toolId) ->
            currentActiveTool?.takeIf { it.toolId == toolId }?.let { changeOpacity(it, opacity) }
        }
    }

    /** A released slider is one undo step: the active tool's opacity and the applied tools after it. */
    suspend fun collectHistoryUpdates() {
        seekBarUps.collect {
            // Releases with no active tool save nothing.
            val tool = currentActiveTool ?: return@collect
            // The stored opacity wins; the tool's own value is used when the repository has none.
            val opacity = toolsRepository.getOpacity(tool) ?: tool.value
            val applied = toolsRepository.currentCategoryAppliedTools.value.map { it.toolId }.toSet()
            historyManager.saveData(AppliedToolsHistoryData(AppliedToolsData(opacity, applied), tool))
        }
    }

    /**
     * Sets a tool's opacity everywhere it is kept. The effect update runs on the Default
     * dispatcher only for tools that are in initialItems. The repository value and the applied set
     * are always updated.
     */
    fun changeOpacity(shapeTool: EditorTool.MutableTool, opacity: Int) {
        val toolId = shapeTool.toolId
        val item = initialItems[toolId]
        item?.let {
            viewModelScope.launchWithExceptionHandler(dispatcherProvider.Default) {
                effectManager?.setMight(opacity, item.toolId)
                if (item.isNew) {
                    viewModelScope.launch {
                        userDataRepository.saveNewPressedTools(tool = item.toolId)
                    }
                }
            }
        }

        toolsRepository.setOpacity(mutableTool = shapeTool, value = opacity)

        // A value other than the tool's default counts as applied, and the premium set follows
        // when the tool is premium. Setting the default back removes the tool from both.
        if (shapeTool.isNotDefault(value = opacity)) {
            toolsRepository.addTool(tool = shapeTool)
            if (toolId in premiumTools) toolsRepository.addCurrentPremiumTool(tool = toolId)
        } else {
            toolsRepository.removeTool(tool = shapeTool)
            if (toolId in premiumTools) toolsRepository.deleteCurrentPremiumTool(tool = toolId)
        }
    }

    /**
     * True when the tool's body part has no detected points. Tools without a mapped body part
     * count as having none, and a missing session uses the default one.
     */
    private fun noDetectedPoints(tool: EditorTool.MutableTool): Boolean {
        val bodyPartType = when (tool.toolId) {
            EditorToolTypes.SHAPE_WAIST -> BodyPartType.WAIST
            EditorToolTypes.SHAPE_BELLY -> BodyPartType.BELLY
            EditorToolTypes.SHAPE_CHEST -> BodyPartType.CHEST
            EditorToolTypes.SHAPE_HIPS -> BodyPartType.HIPS
            EditorToolTypes.SHAPE_LEGS -> BodyPartType.LEGS
            EditorToolTypes.SHAPE_SHOULDERS -> BodyPartType.SHOULDERS
            EditorToolTypes.SHAPE_ARMS -> BodyPartType.ARMS
            EditorToolTypes.SHAPE_CALVES -> BodyPartType.CALVES
            EditorToolTypes.SHAPE_ANKLES -> BodyPartType.ANKLES
            EditorToolTypes.SHAPE_HEAD -> BodyPartType.HEAD
            EditorToolTypes.SHAPE_NECK -> BodyPartType.NECK
            EditorToolTypes.SHAPE_SLIM -> BodyPartType.SLIM
            EditorToolTypes.SHAPE_BULK -> BodyPartType.BULK
            EditorToolTypes.SHAPE_GLUTES -> BodyPartType.GLUTES
            else -> null
        }

        return bodyPartType?.let {
            val session = sessionManager.currentSession ?: ShapeSessionManager.DEFAULT_SESSION
            val bodyPoints = session.detectedData?.bodyPoints?.pointsMap?.get(bodyPartType)
            bodyPoints.isNullOrEmpty()
        } ?: true
    }

    /**
     * Lets the outer combine destructure premium status and user data as one value.
     */
    data class InternalState(
        val isPremium: Boolean,
        val userData: UserData
    )

    /**
     * The snapshot, the tool and the direction of one pending undo or redo, destructured in the
     * uiState lambda.
     */
    private data class UndoRedoDataWrapper(
        val appliedToolsData: AppliedToolsData,
        val currentTool: EditorTool.MutableTool,
        val isUndoAction: Boolean
    )

    /**
     * Carries the view model's constructor dependencies; here the session manager is typed as the
     * general session manager.
     */
    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val renderersManager: RenderersManager,
        val userDataRepository: UserDataRepository,
        val billingManager: BillingManager,
        val sessionManager: GeneralSessionManager,
        val settingsProvider: SettingsManager,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager,
        val assetHelper: AssetHelper,
    )

    companion object {
        /**
         * Extra body points to display for each body-points setting: every entry for ALL, the 19
         * listed points for PARTLY, and none for NONE.
         */
        val bodyPointsToShow = mapOf(
            BodySettingsOptions.ALL to BodyExtraPointType.entries.toList(),
            BodySettingsOptions.PARTLY to listOf(
                BodyExtraPointType.NOSE_CENTER,
                BodyExtraPointType.TORSO_TOP_LEFT,
                BodyExtraPointType.TORSO_TOP_RIGHT,
                BodyExtraPointType.TORSO_BOTTOM_LEFT,
                BodyExtraPointType.TORSO_BOTTOM_RIGHT,
                BodyExtraPointType.TORSO_CENTER_TOP,
                BodyExtraPointType.TORSO_CENTER_LEFT,
                BodyExtraPointType.TORSO_CENTER_RIGHT,
                BodyExtraPointType.TORSO_CENTER_BOTTOM,
                BodyExtraPointType.ELBOW_LEFT,
                BodyExtraPointType.ELBOW_RIGHT,
                BodyExtraPointType.WRIST_LEFT,
                BodyExtraPointType.WRIST_RIGHT,
                BodyExtraPointType.KNEE_LEFT,
                BodyExtraPointType.KNEE_RIGHT,
                BodyExtraPointType.ANKLE_LEFT,
                BodyExtraPointType.ANKLE_RIGHT,
                BodyExtraPointType.NECK,
                BodyExtraPointType.HEAD
            ),
            BodySettingsOptions.NONE to emptyList()
        )
    }
}
