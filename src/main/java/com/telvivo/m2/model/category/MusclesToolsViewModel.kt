/*
 * Drives the muscles category of the photo editor: it builds the muscle tool items, tracks which
 * tool is selected, active and applied, and merges all of it into one MusclesToolsUiState flow. A
 * tap goes through onSelectItem. That method reuses a cached bitmap from remoteResults or starts a
 * background request, then makes the tool active in ToolsRepository and records its strength with
 * saveOpacity so it can be undone. The uiState transform also replays undo and redo actions from
 * historyManager against the repository and the effect manager, then resets the action.
 * startLoading feeds the cached results and masks into the effect manager and refreshes the
 * session masks. apply either finishes the category or sends a non-subscriber to the subscriptions
 * screen.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.data.repository.toolId
import android.app.Application
import android.content.Intent
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.core.graphics.scale
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.generator.DefaultImageKeyGenerator
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.isNotDefault
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.core_utils.isEmpty
import com.telvivo.m2.data.manager.history.AppliedToolsData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryData
import com.telvivo.m2.data.manager.history.AppliedToolsHistoryManagerImpl
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.MusclesSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.ProgressIndicatorType
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.MaleContentConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.rendering.manager.muscles.MusclesEffectManager
import com.telvivo.m2.rendering.model.RendererType
import com.telvivo.m2.rendering.model.ResultWithMaskData
import com.telvivo.m2.settings.managers.SettingsManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.gesture.MovementTouchListener
import com.telvivo.m2.ui.items.MusclesToolItem
import com.telvivo.m2.ui.items.TipItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Editor view model for the muscles category, with EditorTool.MutableTool as its tool type.
 */
class MusclesToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    toolsRepository: ToolsRepository,
    surfaceHolder: SurfaceHolder,
    renderersManager: RenderersManager,
    userDataRepository: UserDataRepository,
    billingManager: BillingManager,
    sessionManager: MusclesSessionManager,
    remoteToolsRepository: RemoteApplyToolsRepository,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    assetHelper: AssetHelper,
    settingsProvider: SettingsManager,
) : BaseToolsViewModel<EditorTool.MutableTool>(EditorTool.MutableTool::class.java, application, toolsProvider) {

    /**
     * Constructor dependencies are kept as internal properties so the helper objects built from
     * this view model can use them, such as the exit applier, the gesture listener and the inpaint
     * requester.
     */
    internal val toolsRepository = toolsRepository
    internal val surfaceHolder = surfaceHolder
    internal val renderersManager = renderersManager
    internal val userDataRepository = userDataRepository
    internal val billingManager = billingManager
    internal val sessionManager = sessionManager
    internal val remoteToolsRepository = remoteToolsRepository
    internal val assetHelper = assetHelper
    internal val settingsProvider = settingsProvider

    /**
     * While true, onSelectItem ignores every tap.
     */
    internal var exitStatus = false
    internal var processedImageData: RemoteImageData? = null

    override val category: EditorCategoryTypes = EditorCategoryTypes.MUSCLES

    val dispatcherProvider = DispatcherProviderImpl()

    internal val keyGenerator = DefaultImageKeyGenerator()
    /**
     * Gender-specific tools are requested only when the remote MaleContentConfig is enabled;
     * otherwise init passes NONE to the tool provider.
     */
    internal val genderType = if (remoteConfigManager.get(MaleContentConfig::class.java).isEnabled) {
        sessionManager.getSession().genderType
    } else {
        GenderTypes.NONE
    }

    /**
     * Tool types of this category that need a subscription. They are used to lock items and to
     * track applied premium tools in the repository.
     */
    private val premiumTools = toolsProvider.providePremiumTools(category)

    /**
     * Filled in init only when tools are enabled. changeOpacity drives the effect manager only for
     * tools found here.
     */
    internal val initialItems = mutableMapOf<EditorToolTypes, MusclesToolItem>()
    private val toolsFlow = MutableStateFlow<List<MusclesToolItem>>(emptyList())
    internal val historyManager = AppliedToolsHistoryManagerImpl()

    /**
     * Tools are usable only when the session's detection found body points. The flag is also
     * passed to every item and gates startLoading.
     */
    val isToolsEnabled: Boolean = sessionManager.getSession().detectedData?.bodyPoints != null

    /**
     * Maps the repository's active tool to the tool with the same id from getEditorTools(). The
     * result is null when nothing is active or when that id has no tool there.
     */
    private val activeToolFlow = toolsRepository.getActiveToolState()
        .map { tool -> getEditorTools()[tool.toolId] }
        .stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * Holds the last tapped tool if it has no detected mask, else null.
     */
    private val _showNotDetected = MutableStateFlow<EditorToolTypes?>(null)

    /**
     * The inner combine packs three flows into InternalState because the typed combine overloads
     * take at most five flows. The transform has side effects: it applies pending undo and redo
     * actions and overwrites currentActiveTool, so every read of the previous active tool has to
     * come before that assignment.
     */
    val uiState = combine(
        combine(
            billingManager.isPremium(),
            userDataRepository.userDataStream,
            _showNotDetected
        ) { isPremium, userData, notDetectedTool ->
            InternalState(isPremium, userData, notDetectedTool)
        },
        toolsFlow,
        activeToolFlow,
        applyToolsFlow,
        historyManager.state
    ) { state, items, selectedTool, applyToolsState, historyState ->
        val isPremium = state.isPremium
        val userData = state.userData
        val notDetectedTool = state.notDetectedTool
        val isToolsDetected = notDetectedTool == null
        val selectedItem = items.find { it.isSelected }

        // With no pending history action, the flag is set when the active tool id changed since
        // the last emission. During undo or redo, it is set when the selected item matches the
        // active tool and the active tool object differs from the previous one.
        val undoRedoTool = when (historyState.action) {
            is HistoryAction.Idle -> selectedTool?.toolId != currentActiveTool?.toolId
            else -> selectedItem?.toolId == selectedTool?.toolId && selectedTool != currentActiveTool
        }

        val rewardTools = toolsRepository.getCurrentRewardTools().value
        val currentRewardPremiumTools = toolsRepository.getCurrentCategoryAppliedTools().value
        val currentRewardPremiumToolsIds = currentRewardPremiumTools.map { it.toolId }.toSet()

        // This must follow the comparison above, which needs the value from the previous emission.
        currentActiveTool = selectedTool

        // fill current items
        val currentItems = items.map { item ->
            val isPressed = userData.newPressedTools.contains(item.toolId)
            val isRewardToolPressed = rewardTools.contains(item.toolId)
            // Lock, reward and new badges are cleared for a subscriber or once the tool was
            // pressed. For example, a premium, rewarded item shows neither badge when isPremium is
            // true. isActivated mirrors the repository's applied tools.
            item.copy(
                isPremium = item.isPremium && !isPremium,
                isActivated = currentRewardPremiumToolsIds.contains(item.toolId),
                isNew = item.isNew && !isPressed,
                isRewarded = item.isRewarded && !isRewardToolPressed && !isPremium
            )
        }

        // Undo restores the snapshot taken before the recorded change, and redo the one taken
        // after it; the Boolean marks undo.
        val historyData = when (val action = historyState.action) {
            is HistoryAction.UndoCalled -> {
                val data = action.data
                Triple(data.toolsDataBefore, data.currentTool, true)
            }

            is HistoryAction.RedoCalled -> {
                val data = action.data
                Triple(data.toolsDataAfter, data.currentTool, false)
            }

            else -> null
        }

        if (historyData != null) {
            val (toolsData, previousTool, isUndo) = historyData
            // When no undo remains, the else branch clears the whole category instead of replaying
            // one snapshot.
            if (historyState.hasUndo) {
                val apliedPremiumTools = toolsData.appliedTools

                previousTool.apply {
                    // The tool is rebuilt with the snapshot's opacity, so setActiveTool below
                    // restores that strength.
                    val tool = EditorTool.MutableTool(categoryId, toolId, config, toolsData.opacity)

                    if (isUndo) {
                        // Additional handling for premium tools when undo
                        val premiumTools = toolsRepository.getCurrentCategoryAppliedTools()
                            .value
                            .filter { !apliedPremiumTools.contains(it.toolId) }
                        // Undo drops every applied tool missing from the snapshot. It also clears
                        // the premium list when none of its entries is in the snapshot.
                        premiumTools.forEach { item ->
                            toolsRepository.removeTool(item)
                        }
                        val currentRewardPremiumTools = toolsRepository.getCurrentPremiumTools().value
                        if (currentRewardPremiumTools.none { apliedPremiumTools.contains(it) }) {
                            // remove all premium tools
                            toolsRepository.clearCurrentPremiumTools()
                        }

                        // A tool present in the snapshot is reapplied through changeOpacity, which
                        // also adds it back to the repository. Otherwise only the effect strength
                        // is reset and the activated flags refreshed.
                        if (apliedPremiumTools.contains(toolId)) {
                            changeOpacity(previousTool, toolsData.opacity)
                        } else {
                            effectManager?.setMight(toolsData.opacity, toolId)
                            updateActivatedItems()
                        }
                        // on undo was selected and tool not existed
                        if (selectedItem != null && !apliedPremiumTools.contains(selectedItem.toolId)) {
                            // Picks the most recently inserted remote result that is still in the
                            // snapshot, since mutableMapOf keeps insertion order. For example,
                            // keys [A, B, C] with snapshot {A, B} select B. With no match,
                            // lastSelectedTool becomes null and the activation call deselects
                            // every item.
                            val availableTool = remoteResults.keys.lastOrNull {
                                apliedPremiumTools.contains(it)
                            }?.let { toolId ->
                                items.find { it.toolId == toolId }
                            }
                            lastSelectedTool = availableTool

                            // activate last selected remote tool
                            activateLastSelectedToolIfPossible()
                        } else if (selectedItem?.toolId == toolId) {
                            if (toolId == currentActiveTool?.toolId) {
                                // save last active tool to apply
                                toolsRepository.setActiveTool(tool)
                            }
                        }
                    } else {
                        // Redo adds the tool back and tracks it as premium when needed. It then
                        // restores its strength and, if it is still the active tool, sets its copy
                        // with the snapshot opacity as active.
                        getEditorTools()[toolId]?.let { editorTool ->
                            toolsRepository.addTool(editorTool)
                            if (premiumTools.contains(editorTool.toolId)) {
                                toolsRepository.addCurrentPremiumTool(editorTool.toolId)
                            }

                            changeOpacity(previousTool, toolsData.opacity)

                            if (toolId == currentActiveTool?.toolId) {
                                toolsRepository.setActiveTool(tool)
                            }
                        }
                    }
                }
            } else {
                // undo all action
                effectManager?.setMight(toolsData.opacity, previousTool.toolId)

                // remove all tools from tools list
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.clearCurrentPremiumTools()
                toolsRepository.resetActiveTool()
                // A null lastSelectedTool makes the next call deselect every item.
                lastSelectedTool = null

                activateLastSelectedToolIfPossible()
                updateActivatedItems()
            }
        }

        // Resetting the action means each undo or redo is replayed only once.
        if (historyState.action !is HistoryAction.Idle) {
            historyManager.resetAction()
        }

        // Apply is offered once at least one tool of this category is applied.
        val applyEnabled = toolsRepository.getCurrentCategoryAppliedTools().value.isNotEmpty()

        // A tool tip takes priority. Its flag is false, so it shows only through showTip. Without
        // a tool tip, the category tips show if they exist and were not yet shown for this
        // category.
        val tipItem = tipItems[currentActiveTool?.toolId]
        val tip = if (tipItem != null) {
            tipItem to false
        } else categoryTipItems to (category !in userData.categoriesWithTipsShown && categoryTipItems != null)

        val showTip = tipItems[currentActiveTool?.toolId] != null &&
                currentActiveTool?.toolId !in userData.toolsWithTipsShown
        val isRemoteToolExists = remoteResults[currentActiveTool?.toolId] != null
        // Tips also need an active tool with a session mask and a cached remote result. With no
        // active tool the mask check fails, so even category tips stay hidden. For example, a tool
        // whose own tip was already shown gives false.
        val enableTips = tip.first != null
                && (tip.second || showTip)
                && currentActiveTool?.let { sessionManager.getMask(it.toolId) } != null
                && isRemoteToolExists

        val currentNonRewardPremiumTools = toolsRepository.getCurrentNonRewardPremiumTools()
        // The reward-apply path is offered to non-subscribers only when both the current premium
        // tools and getCurrentNonRewardPremiumTools() are non-empty.
        val applyRewardTool = !isPremium
                && toolsRepository.getCurrentPremiumTools().value.isNotEmpty()
                && currentNonRewardPremiumTools.isNotEmpty()

        // Undo and redo controls need detected body points, an active tool, a detected mask for
        // the last tap and a selected item.
        val enableUndoRedoTools = isToolsEnabled && selectedTool != null && isToolsDetected && selectedItem != null

        // These arguments are positional, so their order must match the MusclesToolsUiState
        // constructor. The last one tells whether an active tool exists and the last tap was
        // detected.
        MusclesToolsUiState(
            currentItems,
            selectedTool,
            undoRedoTool,
            enableUndoRedoTools,
            !isPremium,
            enableTips,
            tip.first,
            applyToolsState.isToolsApplied(isPremium),
            applyToolsState.getShopData(),
            historyState.hasUndo,
            historyState.hasRedo,
            applyEnabled,
            notDetectedTool,
            applyRewardTool,
            selectedTool?.toolId != null && isToolsDetected,
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, MusclesToolsUiState())

    /**
     * The item that was selected before the latest tap. The failure handler in onSelectItem and
     * activateLastSelectedToolIfPossible restore the selection from it.
     */
    internal var lastSelectedTool: MusclesToolItem? = null

    /**
     * Remote results cached per tool. Insertion order matters here, because startLoading and the
     * undo branch of uiState rely on it.
     */
    internal val remoteResults = mutableMapOf<EditorToolTypes, Bitmap>()
    internal val originalImageData = sessionManager.getSession().originalImageData

    /**
     * Only one remote request is kept; a new tap cancels the previous job.
     */
    internal var remoteToolJob: Job? = null

    // init tips
    private val categoryTipItems = resourceProvider.provideCategoryTipItems(category)
    /**
     * Keeps tool tips only for tool ids that getEditorTools() resolves.
     */
    private val tipItems: Map<EditorToolTypes, TipItem.ToolTipItem> =
        resourceProvider.provideToolTipItems().mapNotNull { entry ->
            val tool = getEditorTools()[entry.toolId]

            if (tool != null) {
                entry.toolId to entry
            } else null
        }.toMap()

    /**
     * Created on first access and may be null, in which case startLoading ends without effects.
     * NONE mode does no locking on that first access.
     */
    val effectManager: MusclesEffectManager? by lazy(LazyThreadSafetyMode.NONE) {
        MusclesEffectManagerFactory(this, resourceProvider)()
    }

    /**
     * requireNotNull throws during construction if the surface has no zoom manager. Gestures go to
     * MusclesGestureListener.
     */
    val touchListener = MovementTouchListener(
        getApplication<Application>(),
        requireNotNull(surfaceHolder.surfaceZoomManager),
        MusclesGestureListener(this)
    )

    /**
     * Exit handling is delegated to MusclesToolsExitApplier, which receives this view model.
     */
    override val exitApplierDelegate: ToolsViewModelExitApplier =
        MusclesToolsExitApplier(this)

    /**
     * Mutable so the helper classes can set it. It is REGULAR at start, LONG while a remote result
     * is made and NONE when idle.
     */
    internal val _loadingProgressFlow = MutableStateFlow(ProgressIndicatorType.REGULAR)
    private val loadingProgressFlow = _loadingProgressFlow.asStateFlow()

    /**
     * True until the first startLoading run finishes; only that run shows REGULAR progress.
     */
    private var initialLoading = true
    /** Set while the effects' state is kept for a return from the mask screen; the screen then reloads. */
    val isSaving = MutableStateFlow(false)

    /** True once the effects are loaded. */
    var isCompleted = false

    /** The tool list shows except while a remote result is being made. */
    val visibilityOverride = loadingProgressFlow.map { it != ProgressIndicatorType.LONG }

    init {
        // init data
        val tools = resourceProvider.provideMusclesTools(genderType)
        // Subscription, rewarded-ad and connectivity states are read once here. Later subscription
        // changes reach the items through uiState, but ad and connectivity changes do not.
        val isPremium = billingManager.isPremium().value
        val isRewardVideoLoaded = adsManager.getRewardedVideoState().isRewardedVideoLoaded()
        val isConnected =
            getApplication<Application>().getCurrentConnectivityState().isAvailable()

        val remoteMusclesTools =
            remoteConfigManager.get(AdsInterstitialConfig::class.java).subtoolsWithRewardedAd

        // Configs without a matching editor tool are dropped. An item is a reward item only when a
        // rewarded video is loaded, the device is online and the tool name is in the remote list;
        // offline, every item gets false.
        val toolItems = tools.mapNotNull { toolConfig ->
            getEditorTools()[toolConfig.toolId]?.let { tool ->
                val toolName = tool.toolId
                val isPremium = if (isPremium) false else toolName in premiumTools
                val isSelected = false
                val isApplied = false
                val isNew = false
                val isRewardTool = isRewardVideoLoaded
                        && toolName.toolName in remoteMusclesTools && isConnected

                MusclesToolItem(
                    toolConfig.iconResEnabled,
                    toolConfig.iconResDisabled,
                    toolConfig.nameRes,
                    isPremium,
                    isSelected,
                    isApplied,
                    isNew,
                    toolConfig.toolId,
                    isRewardTool,
                    isToolsEnabled
                )
            }
        }.toMutableList()

        // Save initial items
        if (isToolsEnabled && toolItems.isNotEmpty()) {
            initialItems.putAll(
                toolItems.associateBy { it.toolId }
            )
        }

        toolsFlow.update { toolItems }
        // Marks items whose tools the repository already holds as applied.
        updateActivatedItems()

        val resultMask = sessionManager.getSession().detectedData?.skinMask
            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        ImageData.create(resultMask)
    }

    /**
     * When tools are disabled or the list is empty, the renderer is never touched and progress is
     * hidden.
     */
    fun startLoading() {
        if (!isToolsEnabled || toolsFlow.value.isEmpty()) {
            _loadingProgressFlow.update { ProgressIndicatorType.NONE }
            return
        }

        viewModelScope.launchWithExceptionHandler {
            val resultMaps = remoteResults
            val manager = sessionManager
            val timestamp = System.currentTimeMillis()
            val currentToolId = currentActiveTool?.toolId
            // A changed mask for the active tool makes its cached result stale. The long indicator
            // stays until the reselect at the end requests a new result.
            if (currentToolId != null && manager.isMaskUpdated(currentToolId)) {
                _loadingProgressFlow.update { ProgressIndicatorType.LONG }
            } else if (initialLoading) {
                _loadingProgressFlow.update { ProgressIndicatorType.REGULAR }
            }

            renderersManager.setActiveRenderer(RendererType.RESULT_RENDERER)
            // Without an effect manager, loading ends at once with progress hidden and isCompleted
            // set.
            val effectManager = effectManager ?: run {
                _loadingProgressFlow.update { ProgressIndicatorType.NONE }
                isCompleted = true
                return@launchWithExceptionHandler
            }
            val scalingLimit = 512
            // Every editor tool is passed, ordered by its position in remoteResults, and tools
            // without a result get index -1 and come first. For example, tools [A, B, C] with
            // results inserted as [C, A] give indices 1, -1, 0, so the order is B, C, A.
            val order = resultMaps.keys.toList()

            effectManager.init(
                getEditorTools()
                    .map { entry ->
                        entry.key to ResultWithMaskData(
                            resultMaps[entry.key],
                            manager.getMask(entry.key)
                        )
                    }.sortedBy { order.indexOf(it.first) }.toMap()
            )

            val originalBitmap = originalImageData.image
            val (originalWidth, originalHeight) = originalBitmap.width to originalBitmap.height

            // A 512x512 copy of each rendered map is used only to test for emptiness. Non-empty
            // maps are scaled to the original photo size and stored as the tool's session mask.
            effectManager.loadRenderConfigs().forEach { (id, bitmap) ->
                val scaledResultMap = bitmap
                    .scale(scalingLimit, scalingLimit, true)

                // skip empty masks
                if (!scaledResultMap.isEmpty()) {
                    val originalResultMap = bitmap
                        .scale(originalWidth, originalHeight, true)

                    manager.setMask(id, originalResultMap, false)
                }
            }

            // keep the loading indicator visible for at least 500 ms
            val elapsedTime = System.currentTimeMillis() - timestamp
            // For example, a load that took 120 ms waits another 380 ms.
            if (elapsedTime < 500) {
                delay(500L - elapsedTime)
            }
            // For an updated mask, the cached result is removed and recycled and the flag cleared
            // before reselecting. onSelectItem then finds nothing cached and starts a new remote
            // request, with progress still LONG.
            if (currentToolId != null && manager.isMaskUpdated(currentToolId)) {
                if (manager.isMaskUpdated(currentToolId)) {
                    remoteResults.remove(currentToolId)?.recycle()
                    manager.maskUpdateFlags.put(currentToolId, false)
                    onSelectItem(getApplication<Application>(), currentToolId)
                }
            } else {
                _loadingProgressFlow.update { ProgressIndicatorType.NONE }
            }
            initialLoading = false
            isCompleted = true
        }
    }

    /**
     * Restores the selection to lastSelectedTool only if its remote result is still cached, and
     * makes it the repository's active tool. Otherwise every item is deselected.
     */
    fun activateLastSelectedToolIfPossible() {
        val lastSelectedTool = lastSelectedTool ?: run {
            toolsFlow.update {
                it.map { item ->
                    item.copy(isSelected = false)
                }
            }
            return
        }

        val type = lastSelectedTool.toolId
        // if remote result not exists - reset button selected
        val isResultExist = remoteResults[type] != null
        if (isResultExist) {
            toolsFlow.update {
                it.map { item ->
                    item.copy(isSelected = item.toolId == type)
                }
            }
            getEditorTools()[type]?.let { tool ->
                toolsRepository.setActiveTool(tool)
            }
        } else {
            toolsFlow.update {
                it.map { item ->
                    item.copy(isSelected = false)
                }
            }
        }
    }

    /**
     * Records a history entry that pairs the opacity and the tool with the ids of all tools
     * applied at this moment. Nothing is saved when no tool is given and none is active. Undo and
     * redo later replay these snapshots in uiState.
     */
    fun saveOpacity(opacity: Int, tool: EditorTool.MutableTool? = activeToolFlow.value) {
        val activeTool = tool ?: return
        val applied = toolsRepository.getCurrentCategoryAppliedTools().value

        val data = AppliedToolsData(opacity, applied.map { it.toolId }.toSet())
        val toolsHistoryData = AppliedToolsHistoryData(data, activeTool)
        historyManager.saveData(toolsHistoryData)
    }

    fun onSelectItem(context: Context, type: EditorToolTypes) {
        if (exitStatus) return

        lastRequestedTool = type

        // Captured before the selection changes, so a failed request can fall back to it.
        lastSelectedTool = toolsFlow.value.find { it.isSelected }
        val notDetectedTool = getEditorTools()[type]
        // A tool counts as not detected when it resolves but the session has no mask for it. Its
        // id is published for the UI, and no item stays selected.
        val notDetected = notDetectedTool != null && sessionManager.getMask(notDetectedTool.toolId) == null
        _showNotDetected.update { if (notDetected) type else null }

        // Set new pressed tools state
        lastSelectedTool?.let { item ->
            if (item.isNew) {
                viewModelScope.launch {
                    userDataRepository.saveNewPressedTools(item.toolId)
                }
            }
        }

        // Only the tapped tool becomes selected, and only when detected, so tapping an undetected
        // tool deselects everything. A newly selected item with a new badge is saved as pressed,
        // like the previous item above.
        val updatedTools = toolsFlow.value.map { item ->
            val isSelected = item.toolId == type && !notDetected
            if (isSelected && item.isNew) {
                viewModelScope.launch {
                    userDataRepository.saveNewPressedTools(item.toolId)
                }
            }
            item.copy(isSelected = isSelected)
        }
        toolsFlow.update { updatedTools }

        if (notDetected) return

        // Whether a remote result is cached for this tool decides between a background request and
        // an immediate switch.
        val hasLocalMask = remoteResults.containsKey(type)
        if (!hasLocalMask) {
            // A failed request puts back the selection made before this tap.
            val onFail = {
                toolsFlow.update { it.map { item -> item.copy(isSelected = item.toolId == lastSelectedTool?.toolId) } }
            }

            // onFail reads lastSelectedTool when it runs, so a newer tap changes what it restores.
            // The previous request is cancelled before progress goes LONG, and the action runs on
            // the IO dispatcher.
            remoteToolJob?.cancel()
            _loadingProgressFlow.update { ProgressIndicatorType.LONG }

            remoteToolJob = viewModelScope.launch(dispatcherProvider.IO) {
                MusclesToolsViewModelOnSelectToolAction(this@MusclesToolsViewModel, type, context, onFail).invokeSuspend()
            }
        } else {
            // With a cached result the tool becomes active at once. A tool that is not yet applied
            // starts at its config maximum, which is applied and recorded as an undo step.
            getEditorTools()[type]?.let { tool ->
                val config = tool.config

                val activeTools = toolsRepository.getCurrentCategoryAppliedTools()
                    .value
                    .map { it.toolId }
                    .toSet()

                toolsRepository.setActiveTool(tool)

                if (type !in activeTools) {
                    changeOpacity(tool, config.max)
                    saveOpacity(config.max, tool)
                }
            }
        }
    }

    /**
     * Sends the cropped image and mask for inpainting and applies the result; the uploaded images are
     * deleted afterwards in the view model's scope.
     */
    internal suspend fun onSelectToolResult(
        context: Context, origin: ImageData, mask: ImageData, toolId: EditorToolTypes, source: Bitmap, box: Rect,
    ) = MusclesToolsInpaintRequester(this, context, origin, mask, toolId, source, box)(viewModelScope)

    /**
     * Groups the three inputs of the inner combine in uiState.
     */
    data class InternalState(val isPremium: Boolean, val userData: UserData,
                             val notDetectedTool: EditorToolTypes?)

    /**
     * Pairs an image with its mask; processedImageData holds one.
     */
    data class RemoteImageData(val orig: ImageData, val mask: ImageData)

    /**
     * Carries the constructor's dependencies as properties, with the session manager typed as
     * GeneralSessionManager.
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
        val remoteToolsRepository: RemoteApplyToolsRepository,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager,
        val assetHelper: AssetHelper,
        val settingsProvider: SettingsManager
    )

    /**
     * The effect strength is pushed on the Default dispatcher, and only for tools in initialItems.
     * The repository changes below run synchronously right after that launch, so they can finish
     * before the effect update.
     */
    fun changeOpacity(tool: EditorTool.MutableTool, opacity: Int) {
        val remoteItem = initialItems[tool.toolId]
        if (remoteItem != null) {
            viewModelScope.launchWithExceptionHandler(dispatcherProvider.Default) {
                effectManager?.setMight(opacity, remoteItem.toolId)

                if (remoteItem.isNew) {
                    // launch coroutine for save new pressed items state
                    viewModelScope.launch {
                        userDataRepository.saveNewPressedTools(remoteItem.toolId)
                    }
                }
            }
        }

        toolsRepository.run {
            // apply config to repository
            setOpacity(tool, opacity)

            // A tool joins the applied set only at a non-default opacity, and setting a default
            // value does not remove it here.
            if (tool.isNotDefault(opacity)) {
                addTool(tool)

                val type = tool.toolId
                // track applied premium tools
                if (premiumTools.contains(type)) {
                    toolsRepository.addCurrentPremiumTool(type)
                }
            }
        }
        updateActivatedItems()
    }

    /**
     * Recomputes only isActivated from the repository's applied tools; selection and badges stay
     * as they are.
     */
    fun updateActivatedItems() {
        val currentRewardPremiumTools = toolsRepository.getCurrentCategoryAppliedTools().value
        val currentRewardPremiumToolsIds = currentRewardPremiumTools.map { it.toolId }.toSet()

        // update flow with repository data
        toolsFlow.update {
            it.map { item ->
                item.copy(isActivated = currentRewardPremiumToolsIds.contains(item.toolId))
            }
        }
    }

    /**
     * Applies the category; with premium tools applied by a user without a subscription, the
     * subscriptions screen opens and the tools apply once the purchase is made.
     */
    fun apply() {
        // The context is the Application rather than an activity, so starting an activity from it
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (uiState.value.isPremiumIconVisible) {
            val context = getApplication<Application>()
            context.startActivity(Intent(context, SubscriptionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            applyToolsFlow.update { ApplyToolsState.PaymentWaiting }
        } else {
            applyToolsFlow.update { ApplyToolsState.ToolsApplied }
        }
    }

    /**
     * Applies the opacity to the current active tool and does nothing when no tool is active.
     */
    fun changeOpacity(opacity: Int) {
        activeToolFlow.value?.let { tool -> changeOpacity(tool, opacity) }
    }
}
