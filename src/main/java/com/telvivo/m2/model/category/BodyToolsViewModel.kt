/*
 * Runs the body editing category: it builds the list of body tool items and keeps selection,
 * opacity, undo/redo and remote results in step with the tools repository and the body effect
 * manager. Tool changes go from onSelectItem, onProgressChanged and the undo/redo actions into the
 * ToolsRepository; changeOpacity also pushes the strength to the effect manager. uiState merges
 * premium status, user data, the remote-update flag, the item list, the active tool, the apply
 * state and the history state into one BodyToolsUiState. Its transform also has side effects: it
 * performs undo/redo changes on the repository and resets the remote flag and the history action.
 * The two remote tools, muscles and push-up, must fetch a result bitmap before they can be
 * activated.
 */
package com.telvivo.m2.model.category

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPointType
import com.telvivo.m2.core_common.model.detection.body.BodyPartType
import com.telvivo.m2.core_common.model.detection.body.BODY_FULL_COVER_NOT_GEOMETRIC_TOOLS
import com.telvivo.m2.core_common.model.detection.body.BODY_NOT_GEOMETRIC_TOOLS
import com.telvivo.m2.core_common.model.detection.body.toBodyToolType
import com.telvivo.m2.core_common.model.isNotDefault
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.core_utils.isEmpty
import com.telvivo.m2.data.manager.history.AppliedToolsData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryManagerImpl
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.session.BodySessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.ProgressIndicatorType
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.MaleContentConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.rendering.manager.body.BodyEffectManager
import com.telvivo.m2.settings.data.BodySettingsOptions
import com.telvivo.m2.settings.managers.SettingsManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.gesture.MovementTouchListener
import com.telvivo.m2.ui.items.BodyToolItem
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.telvivo.m2.ui.gesture.GestureType
import kotlinx.coroutines.flow.flow
import com.telvivo.m2.ui.items.TipItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Many dependencies are internal because helper classes such as the exit applier, the effect
 * manager factory and the remote error handler receive this view model and work on its members.
 */
class BodyToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    val toolsRepository: ToolsRepository,
    internal val surfaceHolder: SurfaceHolder,
    internal val renderersManager: RenderersManager,
    internal val userDataRepository: UserDataRepository,
    internal val billingManager: BillingManager,
    internal val sessionManager: BodySessionManager,
    internal val settingsProvider: SettingsManager,
    internal val remoteToolsRepository: RemoteApplyToolsRepository,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    internal val assetHelper: AssetHelper,
) : BaseToolsViewModel<EditorTool.MutableTool>(EditorTool.MutableTool::class.java, application, toolsProvider) {

    /**
     * Inpaint data kept per tool type; this file declares the map, and the helpers that receive
     * this view model can reach it.
     */
    internal val remoteImageDataList = mutableMapOf<EditorToolTypes, InpaintImageData>()

    /**
     * requireNotNull throws IllegalArgumentException while the view model is being built if the
     * surface holder has no zoom manager. The lambda ignores the gesture's second argument.
     */
    @SuppressLint("ClickableViewAccessibility")
    val touchListener: MovementTouchListener = MovementTouchListener(
        getApplication(),
        requireNotNull(surfaceHolder.surfaceZoomManager),
    ) { gestureType, _ ->
        // While zooming the original image is drawn, as in the shape tools.
        when (gestureType) {
            // The first zoom reads the lazy effectManager and builds it if it does not exist yet;
            // the safe call skips the call when the factory returned null.
            GestureType.ZOOM_START -> effectManager?.setDrawOriginal(true)
            GestureType.ZOOM_END -> effectManager?.setDrawOriginal(false)
            else -> {}
        }
    }

    /**
     * Gets this view model itself, so it works on this instance's state when the category is left.
     */
    override val exitApplierDelegate: ToolsViewModelExitApplier = BodyToolsViewModelExitApplier(this)

    override val category = EditorCategoryTypes.BODY
    /**
     * Supplies the IO dispatcher for the remote tool request and the Default dispatcher for the
     * effect strength update in changeOpacity.
     */
    internal val dispatcherProvider = DispatcherProviderImpl()

    /**
     * REGULAR at rest. It becomes LONG while a remote tool request runs and goes back to REGULAR
     * when a result or an error arrives.
     */
    internal val _loadingProgressFlow = MutableStateFlow(ProgressIndicatorType.REGULAR)
    val loadingProgressFlow = _loadingProgressFlow.asStateFlow()

    /**
     * While true, onSelectItem returns at once, so no selection or remote request starts.
     */
    var exitStatus = false
    internal var initialLoading = true
    /**
     * The item that was selected before the latest onSelectItem call, so a failed remote request
     * can select it again.
     */
    internal var lastSelectedTool: BodyToolItem? = null

    /**
     * Read once when the view model is built. While MaleContentConfig is disabled the gender is
     * NONE, whatever the session says, and it decides which tools provideBodyTools returns in
     * init.
     */
    private val genderType = if (remoteConfigManager.get(MaleContentConfig::class.java).isEnabled)
        sessionManager.getSession().genderType
    else
        GenderTypes.NONE

    /**
     * filterIsInstance drops tools that are not MutableTool. associateBy keeps the last tool for a
     * repeated toolId. Lookups return null for tools outside the category, and callers skip those
     * tools.
     */
    override val editorTools by lazy { toolsProvider.provideTools(category).filterIsInstance<EditorTool.MutableTool>().associateBy { it.toolId } }

    /**
     * Tool ids checked by membership. Applying or removing one of them also adds or deletes it in
     * the repository's current premium tools.
     */
    private val premiumTools = toolsProvider.providePremiumTools(category)

    /**
     * Filled only in init, and only when detection data exists. changeOpacity looks up render
     * configs here, so without detection no strength reaches the effect manager.
     */
    internal val initialItems = mutableMapOf<EditorToolTypes, BodyToolItem>()

    /**
     * The items in display order, with raw premium, new and reward flags; uiState adjusts those
     * flags for the current user.
     */
    internal val toolsFlow = MutableStateFlow(emptyList<BodyToolItem>())

    /**
     * Set true when a remote result arrives. It makes needSliderUpdate true for one emission, and
     * the transform then resets it to false.
     */
    private val needUpdateByRemoteFlow = MutableStateFlow(value = false)
    val historyManager = AppliedToolsHistoryManagerImpl()

    /**
     * Forwards the repository's active tool through ActiveToolCollector. It is null until the
     * first value arrives, so saveOpacity, onProgressChanged and onSeekBarUp do nothing before
     * then.
     */
    internal val activeToolFlow: StateFlow<EditorTool.MutableTool?> =
        flow<EditorTool.MutableTool> { toolsRepository.activeToolState.collect(ActiveToolCollector(this, this@BodyToolsViewModel)) }
        .stateIn(scope = viewModelScope, started = WhileUiSubscribed, initialValue = null)

    /**
     * The three inner flows are first packed into InternalState because combine has typed
     * overloads only up to five flows. Each emission of any source runs the transform again. The
     * transform decides a tip is visible only when a tip exists, it is either a new category tip
     * or an unseen tool tip, the active tool has detected points, and a remote tool already has
     * its result.
     */
    val uiState: StateFlow<BodyToolsUiState> =
        combine(
            flow = combine(
                flow = (billingManager as BillingManagerImpl).isPremium(),
                flow2 = userDataRepository.userDataStream,
                flow3 = needUpdateByRemoteFlow,
                transform = { isPremium, userData, remoteDataNeedUpdate -> InternalState(isPremium, userData, remoteDataNeedUpdate) },
            ),
            flow2 = toolsFlow,
            flow3 = activeToolFlow,
            flow4 = applyToolsFlow,
            flow5 = historyManager.state,
            transform = { state, tools, activeTool, applyToolsState, undoRedoState ->
                val (isPremium, userData, remoteDataNeedUpdate) = state
                val newCategoryTipItem = categoryTipItems
                val newToolsTipItem = tipItems
                val shouldResetCategory = activeTool != currentActiveTool || remoteDataNeedUpdate
                if (remoteDataNeedUpdate) needUpdateByRemoteFlow.value = false
                val premiumToolsList = toolsRepository.currentRewardTools.value
                currentActiveTool = activeTool

                val uiTools = tools.map {
                    // Flags are cleared for the current user. For example, a premium item shown to
                    // a subscriber gets isPremium false. An item stays new only until its id is in
                    // newPressedTools. The reward flag goes away once the tool is among the
                    // current reward tools or the user is premium.
                    it.copy(
                        isPremium = it.isPremium && !isPremium,
                        isNew = it.isNew && it.toolId !in userData.newPressedTools,
                        isRewarded = it.isRewarded && it.toolId !in premiumToolsList && !isPremium,
                    )
                }

                val undoRedoData: UndoRedoDataWrapper? = when (val action = undoRedoState.action) {
                    is HistoryAction.UndoCalled -> {
                        // The data is AppliedToolsHistoryData because saveOpacity is the only place
                        // that saves history data here, and it saves only AppliedToolsHistoryData.
                        val data = action.data
                        // Undo restores toolsDataBefore and redo restores toolsDataAfter. Both
                        // keep the tool the step was recorded with.
                        UndoRedoDataWrapper(
                            appliedToolsData = data.toolsDataBefore,
                            currentTool = data.currentTool,
                            isUndoAction = true,
                        )
                    }

                    is HistoryAction.RedoCalled -> {
                        val data = action.data
                        UndoRedoDataWrapper(
                            appliedToolsData = data.toolsDataAfter,
                            currentTool = data.currentTool,
                            isUndoAction = false,
                        )
                    }

                    else -> null
                }

                if (undoRedoData != null) {
                    val appliedToolsData = undoRedoData.appliedToolsData
                    val currentTool = undoRedoData.currentTool

                    // No undo step is left after this action, so the repository's category tools
                    // and premium tools are cleared whatever appliedToolsData holds.
                    if (!undoRedoState.hasUndo) {
                        toolsRepository.clearCurrentCategoryTools()
                        toolsRepository.clearCurrentPremiumTools()
                    } else if (undoRedoData.isUndoAction) {
                        // drop the tools that are not part of the restored state
                        val currentCategoryAppliedTools = toolsRepository.currentCategoryAppliedTools.value
                        currentCategoryAppliedTools
                            .filter { appliedToolsData.appliedTools.contains(it.toolId).not() }
                            .forEach { toolsRepository.removeTool(it) }

                        // clear premium tools when none of them is applied in the restored state
                        val value = toolsRepository.currentPremiumTools.value
                        if (value.none { appliedToolsData.appliedTools.contains(it) }) {
                            toolsRepository.clearCurrentPremiumTools()
                        }
                    } else {
                        // Redo adds back only the step's own tool, and marks it premium again when
                        // it is in premiumTools. The opacity applied next can still remove it if
                        // that opacity is the default.
                        editorTools[currentTool.toolId]?.let { tool ->
                            val toolId = tool.toolId
                            toolsRepository.addTool(tool)
                            if (toolId in premiumTools) {
                                toolsRepository.addCurrentPremiumTool(toolId)
                            }
                        }
                    }

                    // Applies the restored opacity through the same path as the slider. The effect
                    // strength updates, and the tool is added or removed by whether that opacity
                    // is the default.
                    changeOpacity(currentTool, appliedToolsData.opacity)

                    // The active tool is replaced with a copy holding the restored opacity only
                    // when the step's tool is the active one, so the slider follows. For any other
                    // tool only the repository opacity changes.
                    if (currentTool.toolId == currentActiveTool?.toolId) {
                        toolsRepository.setActiveTool(
                            tool = EditorTool.MutableTool(
                                categoryId = currentTool.categoryId,
                                toolId = currentTool.toolId,
                                config = currentTool.config,
                                value = appliedToolsData.opacity,
                            ),
                        )
                    }
                }

                if (undoRedoState.action !is HistoryAction.Idle) {
                    // Without this reset, the next emission of any combined flow would see the
                    // same Undo or Redo action and apply it again.
                    historyManager.resetAction()
                }

                val hasAppliedTools = toolsRepository.currentCategoryAppliedTools.value.isNotEmpty()
                val currentToolId = currentActiveTool?.toolId

                val (tipItem, newTip) = newToolsTipItem[currentToolId]?.let { it to false } ?: (newCategoryTipItem to (category !in userData.categoriesWithTipsShown && newCategoryTipItem != null))
                val needToShowToolTip = newToolsTipItem[currentToolId] != null && !userData.toolsWithTipsShown.contains(currentToolId)
                // Tools outside remoteTools give true here. A remote tool's tip shows only once
                // its result has already arrived.
                val remoteToolCanBeShown = currentToolId !in remoteTools || remoteToolsResult[currentToolId] != null
                val isTipVisible = tipItem != null &&
                        (newTip || needToShowToolTip) && currentActiveTool?.let { !noDetectedPoints(it) } == true && remoteToolCanBeShown

                val firstNonRewardPremiumTools = toolsRepository.getCurrentNonRewardPremiumTools()
                val value22 = isPremium.not() && toolsRepository.currentPremiumTools.value.isNotEmpty() && firstNonRewardPremiumTools.isNotEmpty()
                BodyToolsUiState(
                    tools = uiTools,
                    activeTool = activeTool,
                    needSliderUpdate = shouldResetCategory,
                    isPremiumIconVisible = value22,
                    showTip = isTipVisible,
                    tipItem = tipItem,
                    isToolsApplied = applyToolsState.isToolsApplied(isPremium),
                    shopData = applyToolsState.getShopData(),
                    hasUndo = undoRedoState.hasUndo,
                    hasRedo = undoRedoState.hasRedo,
                    previewEnable = hasAppliedTools,
                    showNotDetected = activeTool?.let { noDetectedPoints(it) } ?: false,
                    showBanner = isPremium.not(),
                    isBrushVisible = activeTool?.toolId == EditorToolTypes.BODY_MUSCLES,
                )
            },
        )
            .onCompletion {
                // The remote flag would otherwise keep shouldResetCategory true on every later
                // emission. It is also cleared when collection stops.
                if (needUpdateByRemoteFlow.value) {
                    needUpdateByRemoteFlow.value = false
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = WhileUiSubscribed,
                initialValue = BodyToolsUiState(),
            )

    /**
     * Starts with null for both remote tools, and null means no result yet. onSelectItem sends a
     * request only while the entry is null, and a stored bitmap is kept for the rest of the view
     * model's life.
     */
    internal val remoteToolsResult = mutableMapOf<EditorToolTypes, Bitmap?>(
        Pair(
            EditorToolTypes.BODY_MUSCLES,
            null,
        ),
        Pair(
            EditorToolTypes.BODY_PUSH_UP,
            null,
        ),
    )

    /**
     * False when the session has no detection data. In that case init selects no item and leaves
     * initialItems empty.
     */
    val isToolsEnabled = sessionManager.getSession().detectedData != null
    /**
     * Read from the session once, when the view model is built.
     */
    internal val originalImageData = sessionManager.getSession().originalImageData
    private val categoryTipItems = resourceProvider.provideCategoryTipItems(category)
    /**
     * Tool tips keyed by toolId, kept only for tools of this category. A repeated toolId keeps the
     * last tip.
     */
    private val tipItems = resourceProvider.provideToolTipItems().associateBy { it.toolId }.filterKeys { editorTools[it] != null }

    /**
     * Built by the factory on the first access. It may be null, so every caller uses a safe call.
     */
    val effectManager: BodyEffectManager? by lazy(LazyThreadSafetyMode.NONE) {
        BodyToolsViewModelEffectManagerFactory(this)()
    }
    /**
     * The running remote request. It is cancelled before a new one starts, so a newer selection
     * replaces an older one.
     */
    internal var remoteToolJob: Job? = null

    /**
     * The key comes from the current time. With no skin mask in the session, a 1x1 ARGB bitmap is
     * used in its place.
     */
    val skinSimpleMaskData = ImageData(
        key = System.currentTimeMillis().toString(),
        image = sessionManager.getSession().detectedData?.skinMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
    )

    /**
     * Builds the starting item list. Premium state, rewarded video readiness, connectivity and the
     * remote reward list are read only here, so isRewarded is fixed at this point and uiState can
     * only turn it off.
     */
    init {
        val tools = resourceProvider.provideBodyTools(gender = genderType)
        val isPremium = (billingManager as BillingManagerImpl).isPremium().value
        val rewardedVideoLoaded = isRewardedVideoLoaded(adsManager.rewardedVideoState)
        val connectionState = getApplication<Application>().getCurrentConnectivityState().isAvailable()
        val subtoolsWithRewardedAd = remoteConfigManager.get(AdsInterstitialConfig::class.java).subtoolsWithRewardedAd

        // mapNotNull drops resource tools that have no matching editor tool. The order follows the
        // resource list.
        val uiTools = tools.mapNotNull { tool ->
            editorTools[tool.toolId]?.let { mutableTool ->
                val toolId = mutableTool.toolId

                BodyToolItem(
                    iconRes = tool.iconRes,
                    nameRes = tool.nameRes,
                    renderConfig = tool.renderConfig,
                    isPremium = !isPremium && toolId in premiumTools,
                    isSelected = false,
                    isNew = tool.isNew,
                    toolId = tool.toolId,
                    isRewarded = rewardedVideoLoaded && toolId.toolName in subtoolsWithRewardedAd && connectionState,
                )
            }
        }.toMutableList()

        // The first item is selected only with detection data. For example, items [A, B] become A
        // selected and B not selected.
        if (isToolsEnabled && uiTools.isNotEmpty()) {
            uiTools[0] = uiTools[0].copy(isSelected = true)
            initialItems.putAll(uiTools.associateBy { it.toolId })
        }

        toolsFlow.value = uiTools
    }

    /**
     * Selects an item. A remote tool without a cached result is activated only after its request
     * succeeds; every other tool is activated at once.
     */
    fun onSelectItem(context: Context, toolId: EditorToolTypes) {
        if (exitStatus) return

        // Recorded before the list is remapped, so it still holds the item being left.
        lastSelectedTool = toolsFlow.value.firstOrNull { it.isSelected }
        sessionManager.setActiveTool(tool = toolId)

        // Both the item being left and the newly picked item are stored as pressed when they were
        // flagged new.
        lastSelectedTool?.let {
            if (it.isNew) {
                viewModelScope.launch {
                    userDataRepository.saveNewPressedTools(it.toolId)
                }
            }
        }

        // Exactly one item with the picked toolId ends up selected; if none matches, no item stays
        // selected.
        toolsFlow.value = toolsFlow.value.map { item ->
            val itemSelected = item.toolId == toolId
            if (itemSelected && item.isNew) {
                viewModelScope.launch {
                    userDataRepository.saveNewPressedTools(item.toolId)
                }
            }
            item.copy(isSelected = itemSelected)
        }

        // Only a remote tool whose result is still null goes through the request. A cached result,
        // or any other tool, leads to direct activation.
        if (toolId in remoteTools && remoteToolsResult[toolId] == null) {
            // A remote tool with no detected points is activated without a request, so the UI can
            // show the not-detected state.
            editorTools[toolId]?.let { tool ->
                if (!noDetectedPoints(tool)) {
                    // reports a failed remote request together with the connectivity state
                    val onError = {
                        _loadingProgressFlow.value = ProgressIndicatorType.REGULAR
                        _remoteErrorBus.tryEmit(getCurrentConnectivityState(context).isAvailable())
                    }
                    // keeps the remote result and activates the tool, or reports the failure
                    val onResult = { resultBitmap: Bitmap? ->
                        if (resultBitmap == null) {
                            // A null bitmap counts as a failure, in the same way as the error
                            // path.
                            onError()
                        } else {
                            remoteToolsResult[toolId] = resultBitmap
                            _loadingProgressFlow.value = ProgressIndicatorType.REGULAR
                            needUpdateByRemoteFlow.value = true
                            // Activation happens only after the result is cached and the remote
                            // flag is set, so the next uiState emission resets the slider.
                            editorTools[toolId]?.let { toolsRepository.setActiveTool(tool = it) }
                        }
                    }

                    // Cancels the earlier request before the new one starts, and the long progress
                    // indicator shows while it runs.
                    remoteToolJob?.cancel()
                    _loadingProgressFlow.value = ProgressIndicatorType.LONG
                    // onResult and onError run on the IO dispatcher.
                    // The inpaint request of OnSelectRemoteTool makes both results; a failure is
                    // reported and the last tool is selected again.
                    remoteToolJob = viewModelScope.launch(dispatcherProvider.IO) {
                        // Each error is passed to a new remote error handler. That handler gets a
                        // selector that can go back to the previous tool using this context.
                        selectRemoteTool(toolId, context) { error ->
                            BodyToolsViewModelRemoteErrorHandler(this@BodyToolsViewModel, BodyToolsViewModelLastToolSelector(this@BodyToolsViewModel, context), toolId)(error)
                        }
                    }
                } else {
                    toolsRepository.setActiveTool(tool = tool)
                }
            }
        } else {
            // Tools outside this category are ignored.
            editorTools[toolId]?.let { toolsRepository.setActiveTool(tool = it) }
        }
    }

    /**
     * Records the opacity and applied set after the change; the history manager takes the state
     * before it from its undo stack.
     */
    fun saveOpacity(opacity: Int) {
        // Nothing is recorded while no tool is active.
        activeToolFlow.value?.let { currentTool ->
            val currentAppliedTools = toolsRepository.currentCategoryAppliedTools.value.map { it.toolId }.toSet()
            // Only the ids of the applied tools are kept. Together with the opacity they form the
            // step's state after the change.
            val appliedToolsHistoryData = AppliedToolsHistoryData(AppliedToolsData(opacity, currentAppliedTools), currentTool)

            historyManager.saveData(appliedToolsHistoryData)
        }
    }

    /** Loads the effects and activates the selected tool (BodyToolsViewModelInitLoading). */
    fun init() {
        viewModelScope.launch { loadInitialTools() }
    }

    /**
     * Applies the category; with premium tools applied by a user without a subscription, the
     * subscriptions screen opens and the tools apply once the purchase is made.
     */
    fun apply(context: Context) {
        // The icon is visible when the user is not premium, at least one premium tool is applied,
        // and the repository reports a premium tool that is not a reward tool.
        if (uiState.value.isPremiumIconVisible) {
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
            // Activity. The state then waits for the payment rather than applying.
            context.startActivity(Intent(context, SubscriptionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            applyToolsFlow.value = ApplyToolsState.PaymentWaiting
        } else {
            applyToolsFlow.value = ApplyToolsState.ToolsApplied
        }
    }

    /** The slider's value becomes the opacity of the tool it shows, when that tool is active. */
    fun onProgressChanged(progress: Double, toolId: EditorToolTypes) {
        // The value is truncated, so 42.9 becomes 42. Progress for a tool that is no longer active
        // is dropped.
        activeToolFlow.value?.takeIf { it.toolId == toolId }?.let { changeOpacity(it, progress.toInt()) }
    }

    /** A released slider is one undo step with the active tool's opacity. */
    fun onSeekBarUp() {
        val tool = activeToolFlow.value ?: return
        // The opacity stored in the repository comes first. The tool's own value is used only when
        // none is stored.
        saveOpacity(toolsRepository.getOpacity(tool) ?: tool.value)
    }

    /**
     * The effect update runs on the Default dispatcher and touches only tools that have an item in
     * initialItems. The repository changes below run at once on the caller's thread.
     */
    internal fun changeOpacity(tool: EditorTool.MutableTool, opacity: Int) {
        val toolType = tool.toolId
        initialItems[toolType]?.let { toolItem ->
            viewModelScope.launchWithExceptionHandler(dispatcherProvider.Default) {
                effectManager?.setMight(toolItem.renderConfig.type, opacity)

                // A tool flagged new is stored as pressed once its strength changes.
                if (toolItem.isNew) {
                    viewModelScope.launch {
                        userDataRepository.saveNewPressedTools(toolItem.toolId)
                    }
                }
            }
        }

        toolsRepository.setOpacity(mutableTool = tool, value = opacity)

        // A non-default opacity adds the tool to the applied set, and its premium mark when it is
        // premium. The default opacity removes both, so moving a slider back to the default
        // un-applies the tool.
        if (tool.isNotDefault(opacity)) {
            toolsRepository.addTool(tool)
            if (toolType in premiumTools) {
                toolsRepository.addCurrentPremiumTool(toolType)
            }
        } else {
            toolsRepository.removeTool(tool)
            if (toolType in premiumTools) {
                toolsRepository.deleteCurrentPremiumTool(toolType)
            }
        }
    }

    /**
     * True when the session has no usable detection for the tool. The UI then shows not-detected,
     * and tips and remote requests are skipped.
     */
    private fun noDetectedPoints(tool: EditorTool.MutableTool): Boolean {
        return with(tool.toolId) {
            when (this) {
                // The push-up tool depends only on the push-up mask. A missing or empty mask
                // counts as not detected.
                EditorToolTypes.BODY_PUSH_UP -> sessionManager.getSession().detectedData?.pushUpMask?.isEmpty() ?: true
                in BODY_NOT_GEOMETRIC_TOOLS -> false
                in BODY_FULL_COVER_NOT_GEOMETRIC_TOOLS -> (this.toBodyToolType() ?: return@with true)
                    .let {
                        // Full-cover tools need both body points and a skin mask. With no points
                        // the result is true at once; otherwise it is true only when the skin mask
                        // is missing or empty.
                        if (sessionManager.getSession().detectedData?.bodyPoints?.points?.isEmpty() ?: true) {
                            return@with true
                        }

                        sessionManager.getSession().detectedData?.skinMask?.isEmpty() ?: true
                    }

                else -> this.toBodyToolType()?.let { type ->
                    sessionManager.getSession().detectedData?.bodyPoints?.let { points -> points.pointsMap[BodyPartType.entries.find { it.name == type.name }]?.isEmpty() ?: true }
                } ?: true
            }
        }
    }

    /**
     * Holds the same dependencies as the constructor, except that sessionManager is typed as
     * GeneralSessionManager here.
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
        val remoteToolsRepository: RemoteApplyToolsRepository,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager,
        val assetHelper: AssetHelper,
    )

    /**
     * The combined premium flag, user data and remote-update flag, unpacked by destructuring in
     * the uiState transform.
     */
    data class InternalState(
        val isPremium: Boolean,
        val userData: UserData,
        val remoteDataNeedUpdate: Boolean,
    )

    /**
     * One undo or redo step: the applied tools and opacity to restore, the tool the step belongs
     * to, and which direction was taken.
     */
    data class UndoRedoDataWrapper(
        val appliedToolsData: AppliedToolsData,
        val currentTool: EditorTool.MutableTool,
        val isUndoAction: Boolean,
    )

    companion object {
        /**
         * The tools that need a remote result before they can be activated; the same two tools are
         * the keys of remoteToolsResult.
         */
        val remoteTools = listOf(EditorToolTypes.BODY_MUSCLES, EditorToolTypes.BODY_PUSH_UP)

        /**
         * Extra body points shown for each body setting: ALL gives every entry, PARTLY gives the
         * 19 listed here, and NONE gives none.
         */
        val bodyPointsToShow: Map<BodySettingsOptions, List<BodyExtraPointType>> = mapOf(
            Pair(BodySettingsOptions.ALL, BodyExtraPointType.entries.toList()),
            Pair(
                BodySettingsOptions.PARTLY,
                listOf(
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
                    BodyExtraPointType.HEAD,
                ),
            ),
            Pair(BodySettingsOptions.NONE, emptyList()),
        )
    }
}
