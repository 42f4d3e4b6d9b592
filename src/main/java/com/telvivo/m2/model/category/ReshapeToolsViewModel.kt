/*
 * Drives the reshape editing screen: it builds the list of reshape tool items, tracks the active
 * tool and its radius, and turns surface gestures into render-state changes on a
 * ReshapeEffectManagerImpl, which then redraws. init() creates the effect manager and attaches
 * touchListener to the GL surface; until it runs, every rendering call is skipped because
 * effectManager is null. uiState merges premium status, the tool items, the active tool with user
 * data, the apply state and the offset-map history. When the history reports an undo or redo,
 * uiState restores that offset map, syncs the repository's applied and premium tools and the
 * radius, then resets the history action. hasFreezeMask, expandableItemsSelections,
 * activeToolRadius and lastGestureEvent are shared between the gesture, slider, selection and
 * history paths.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.data.repository.toolId
import com.telvivo.m2.model.enums.EditorAction
import android.app.Application
import android.opengl.GLSurfaceView
import android.view.View
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.OffsetMapData
import com.telvivo.m2.data.manager.history.OffsetMapHistoryData
import com.telvivo.m2.data.manager.history.OffsetMapHistoryManagerImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.storage.OffsetMapFileStorageImpl
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.GestureItem
import com.telvivo.m2.model.items.ReshapeToolConfig
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.rendering.effect.reshape.ReshapeEffectDrawer
import com.telvivo.m2.rendering.manager.reshape.ReshapeEffectManagerImpl
import com.telvivo.m2.rendering.model.ReshapeGestureEvent
import com.telvivo.m2.rendering.model.config.ReshapeRenderTool
import com.telvivo.m2.rendering.model.config.ReshapeRenderType
import com.telvivo.m2.rendering.model.RendererType
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.gesture.GestureListener
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.ui.gesture.ReshapeTouchListener
import com.telvivo.m2.ui.items.ReshapeToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Passes EditorTool.MutableTool's class and the tools provider to BaseToolsViewModel. The
 * editorTools map used throughout is keyed by EditorToolTypes, and a lookup returns null for a
 * type that has no tool.
 */
class ReshapeToolsViewModel(
    application: Application,
    internal val toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    internal val billingManager: BillingManager,
    internal val toolsRepository: ToolsRepository,
    private val surfaceHolder: SurfaceHolder,
    internal val gestureItemHolder: GestureItemHolder,
    internal val renderersManager: RenderersManager,
    private val sessionManager: GeneralSessionManager,
    userDataRepository: UserDataRepository,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager
) : BaseToolsViewModel<EditorTool.MutableTool>(
    EditorTool.MutableTool::class.java, application,
    toolsProvider
) {

    /**
     * Assigned only in init(). While it is null, applyTool, setDrawOriginal and handleGesture skip
     * rendering, and restored offset maps are not pushed anywhere.
     */
    internal var effectManager: ReshapeEffectManagerImpl? = null
    /**
     * Updated by updateFreezeMaskStatus from restored offset maps. The expandable freeze item can
     * expand only while this is true and the item is selected.
     */
    private var hasFreezeMask = false
    /**
     * The last non-null event sent to the drawer. It decides how LONG_TAP_DOWN and POINTER_UP are
     * translated.
     */
    private var lastGestureEvent: ReshapeGestureEvent? = null
    /**
     * Counts consecutive MOVE gestures, and any other gesture resets it to 0. A MOVE only becomes
     * a drawer event from the third in a row.
     */
    private var moveGestureStateCount = 0
    internal var offsetMapFileStorage: OffsetMapFileStorageImpl? = null
    internal var offsetMapStorageDir: File? = null

    override val category: EditorCategoryTypes = EditorCategoryTypes.RESHAPE

    internal val dispatcherProvider = DispatcherProviderImpl()

    internal val historyManager = OffsetMapHistoryManagerImpl()

    private val toolsFlow = MutableStateFlow<List<ReshapeToolItem>>(emptyList())

    /**
     * The active tool's radius in the percentage units that applyTool scales. It is written by the
     * slider and by undo/redo, and uiState reports it as a float.
     */
    internal val activeToolRadius = AtomicInteger(0)

    /**
     * Starts as null and follows the UI subscription, so code reading value outside a subscription
     * can see null and then return early.
     */
    private val activeToolFlow = ReshapeToolsMapNotNullFlow(toolsRepository.activeToolState, this)
        .stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * The lambda has side effects (history restore, repository writes, currentActiveTool), so they
     * run on every emission from any of the five sources. Pairing the active tool with user data
     * in InternalState keeps the outer combine at five flows, the largest typed overload.
     */
    val uiState = combine(
        billingManager.isPremium(),
        toolsFlow,
        combine(activeToolFlow, userDataRepository.userDataStream) { activeTool, userData ->
            InternalState(activeTool, userData)
        },
        applyToolsFlow,
        historyManager.state
    ) { isPremium, toolItems, internalState, applyToolsState, historyState ->
        val activeTool = internalState.activeTool
        val userData = internalState.userData
        val isSameTool = activeTool == currentActiveTool
        // True when the active tool differs from the one seen on the previous emission. An undo or
        // redo can also set it when only the radius changed.
        var isToolChanged = !isSameTool
        currentActiveTool = activeTool

        // An item shows its reward badge only if it is marked rewarded, its tool is not in
        // currentRewardTools and the user is not premium. For example, a rewarded item whose tool
        // is already in that set loses the badge.
        val rewardTools = toolsRepository.currentRewardTools.value
        val items = toolItems.map { item ->
            val showReward = item.isRewarded && !rewardTools.contains(item.toolId) && !isPremium
            when (item) {
                is ReshapeToolItem.RegularItem -> item.copy(isRewarded = showReward)
                is ReshapeToolItem.ExpandableItem -> item.copy(isRewarded = showReward)
            }
        }

        val toolsApplied = applyToolsState.isToolsApplied(isPremium)
        // Non-null only while the apply state is StartShopScreen.
        val shopData = (applyToolsState as? ApplyToolsState.StartShopScreen)?.shopData

        // Undo restores the map recorded before the step and redo the map after it; the boolean
        // records which one happened.
        val undoRedoData = when (val action = historyState.action) {
            is HistoryAction.UndoCalled -> {
                // This history manager records only OffsetMapHistoryData; any other payload
                // throws ClassCastException.
                val data = action.data
                HistoryUndoRedoData(data.offsetMapDataBefore, data.currentTool, true)
            }

            is HistoryAction.RedoCalled -> {
                val data = action.data
                HistoryUndoRedoData(data.offsetMapDataAfter, data.currentTool, false)
            }

            else -> null
        }

        if (undoRedoData != null) {
            val (offsetMapData, currentTool, isUndoAction) = undoRedoData
            // The map is applied in a launched coroutine with touches ignored, so it lands after
            // this lambda returns rather than inline.
            runWhenListenersDisabled {
                effectManager?.onOffsetMapChanged(offsetMapData)
            }

            // With nothing left to undo, every applied-tool and premium-tool record for the
            // category is cleared.
            if (!historyState.hasUndo) {
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.clearCurrentPremiumTools()
            } else if (isUndoAction) {
                // Drop the tools that were not applied in the restored state
                toolsRepository.currentCategoryAppliedTools.value
                    .filter { tool -> !offsetMapData.appliedTools.contains(tool.toolId) }
                    .forEach { tool -> toolsRepository.removeTool(tool) }
                // The premium record is cleared when none of the current premium tools appears in
                // the restored map's applied set.
                if (toolsRepository.currentPremiumTools.value.none { offsetMapData.appliedTools.contains(it) }) {
                    toolsRepository.clearCurrentPremiumTools()
                }
            } else {
                // Redo re-adds the recorded tool, and also records it as premium when the
                // category's premium list contains it.
                currentTool?.let { editorTools[it] }?.let { tool ->
                    val toolId = tool.toolId
                    toolsRepository.addTool(tool)
                    if (premiumTools.contains(toolId)) {
                        toolsRepository.addCurrentPremiumTool(toolId)
                    }
                }
            }

            // Only when the recorded tool is the active one does its radius follow the map. For
            // example, same tool at 40 restored to 60 gives isToolChanged true and
            // activeToolRadius 60.
            currentActiveTool?.takeIf { it.toolId == currentTool }?.let { tool ->
                val radius = offsetMapData.radius
                toolsRepository.setOpacity(tool, radius)
                isToolChanged = !isSameTool || activeToolRadius.get() != radius
                activeToolRadius.set(radius)
                toolsRepository.setActiveTool(tool)
            }

            // Can expand or collapse the freeze item, and reapply the freeze tool when its eraser
            // selection drops.
            updateFreezeMaskStatus(offsetMapData.hasFreezeMask)
        }

        // Resetting the action keeps the same undo or redo from being replayed when another source
        // emits.
        if (historyState.action !is HistoryAction.Idle) {
            historyManager.resetAction()
        }

        // A freeze mask alone does not count as applied tools.
        val hasAppliedTools = toolsRepository.currentCategoryAppliedTools.value
            .any { tool -> tool.toolId != EditorToolTypes.RESHAPE_FREEZE }

        val tipItems = resourceProvider.provideToolTipItems()
        // A tip is shown when one exists for the active tool and the user's data does not list
        // that tool as already shown.
        val needToShowTip = tipItems.any { tipItem ->
            tipItem.toolId == currentActiveTool?.toolId &&
                    !userData.toolsWithTipsShown.contains(currentActiveTool?.toolId)
        }

        val nonRewardPremiumTools = toolsRepository.currentNonRewardPremiumTools
        // Requires a non-premium user, at least one premium tool used, and a non-empty non-reward
        // premium set.
        val showPremium = !isPremium &&
                toolsRepository.currentPremiumTools.value.isNotEmpty() &&
                nonRewardPremiumTools.isNotEmpty()

        // Matched by toolName, not by tool type equality.
        val tipItem = tipItems.firstOrNull { it.toolId.toolName == currentActiveTool?.toolId?.toolName }

        // Arguments are positional, so their order must follow ReshapeToolsUiState's constructor;
        // the last one is true for non-premium users.
        ReshapeToolsUiState(
            items,
            activeTool,
            toolsApplied,
            shopData,
            isToolChanged,
            historyState.hasUndo,
            historyState.hasRedo,
            activeToolRadius.get().toFloat(),
            showPremium,
            needToShowTip,
            tipItem,
            hasAppliedTools,
            !isPremium
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, ReshapeToolsUiState())

    /**
     * Consulted by uiState's redo branch and by handleGesture to decide whether an added tool is
     * also recorded as premium.
     */
    private val premiumTools = toolsProvider.providePremiumTools(category)

    /**
     * Whether each expandable tool's second (eraser) option is on. applyTool passes it to
     * ReshapeRenderType.from to choose the render type.
     */
    private val expandableItemsSelections = mutableMapOf<EditorToolTypes, Boolean>()

    /**
     * Calls getZoomManager during construction, so the surface holder must already have a zoom
     * manager or construction throws. Each gesture hands its touch data to the drawer before
     * handleGesture runs.
     */
    internal val touchListener = ReshapeTouchListener(application, getZoomManager(), object : GestureListener { override fun onGestureEvent(type: GestureType, touchData: TouchData) {
        effectManager?.effectDrawer?.touchData = touchData
        handleGesture(type)
    } })

    /**
     * Consumes every touch and does nothing. It stands in for touchListener while a restored map
     * is applied.
     */
    internal val emptyTouchListener = View.OnTouchListener { _, _ -> true }

    override val exitApplierDelegate: ToolsViewModelExitApplier = ReshapeExitApplier(this)

    init {
        val connectivityState =
            application.getCurrentConnectivityState()

        // A badge also needs a rewarded video loaded at construction time and the tool's name in
        // the remote config list; expandable items additionally need connectivity.
        val isRewardedVideoAvailable = adsManager.getRewardedVideoState().isRewardedVideoLoaded()

        val subtoolsWithAds =
            remoteConfigManager.get(AdsInterstitialConfig::class.java).getSubtoolsWithRewardedAd()

        // Configs whose tool is missing from editorTools, and unknown config kinds, are dropped by
        // mapNotNull.
        val initialList = resourceProvider.provideReshapeTools().mapNotNull { tc ->
            when (tc) {
                is ReshapeToolConfig.Regular -> editorTools[tc.toolId]?.toolId?.let { toolId ->
                    ReshapeToolItem.RegularItem(
                        iconRes = tc.iconRes,
                        nameRes = tc.nameRes,
                        isSelected = false,
                        toolId = tc.toolId,
                        isRewarded = isRewardedVideoAvailable &&
                                toolId.toolName in subtoolsWithAds
                    )
                }

                is ReshapeToolConfig.Expandable -> editorTools[tc.toolId]?.toolId?.let { toolId ->
                    expandableItemsSelections[EditorToolTypes.RESHAPE_FREEZE] = false
                    // The freeze selection was just registered as false, so the item starts
                    // collapsed with its eraser off.
                    ReshapeToolItem.ExpandableItem(
                        isExpanded = false,
                        animate = false,
                        isSecondSelected = false,
                        isSelected = false,
                        isRewarded = isRewardedVideoAvailable &&
                                toolId.toolName in subtoolsWithAds &&
                                connectivityState.isAvailable()
                    )
                }
                else -> null
            }
        }.toMutableList()

        // The first item starts selected. Because hasFreezeMask is still false, an expandable
        // first item stays collapsed.
        if (initialList.isNotEmpty()) {
            initialList[0] = initialList[0].copySelected(true)
        }

        toolsFlow.update { initialList }
    }

    private fun ReshapeToolItem.copySelected(
        isSelected: Boolean
    ): ReshapeToolItem {
        // Regular items only toggle selection. An expandable item also recomputes expansion,
        // animating only when expansion flips. For example, selected with a freeze mask and the
        // eraser on gives expanded, animate true if it was collapsed, and second selected.
        return when (this) {
            is ReshapeToolItem.RegularItem -> copy(isSelected = isSelected)
            is ReshapeToolItem.ExpandableItem -> {
                // The freeze item only expands while a freeze mask exists
                val expanded = this@ReshapeToolsViewModel.hasFreezeMask && isSelected
                copy(
                    isExpanded = expanded,
                    animate = expanded != isExpanded,
                    isSecondSelected = if (expanded) {
                        expandableItemsSelections[EditorToolTypes.RESHAPE_FREEZE] ?: false
                    } else false,
                    isSelected = isSelected
                )
            }
        }
    }

    /**
     * Holds the active tool and user data from the inner combine.
     */
    data class InternalState(
        val activeTool: EditorTool.MutableTool?,
        val userData: UserData
    )

    /**
     * Swaps the surface touch listener for an empty one while [action] runs.
     */
    internal fun runWhenListenersDisabled(action: () -> Unit) {
        /**
         * Runs on viewModelScope, so the listener swap and action happen inside the launched
         * coroutine, not before this call returns.
         */
        viewModelScope.launch {
            val surfaceView = getSurfaceView()
            surfaceView.setOnTouchListener(emptyTouchListener)
            action()
            surfaceView.setOnTouchListener(touchListener)
        }
    }

    /**
     * Throws if the holder has no zoom manager.
     */
    internal fun getZoomManager(): SurfaceZoomManager =
        requireNotNull(surfaceHolder.surfaceZoomManager)

    /**
     * Throws if the renderer wrapper or its surface view is missing.
     */
    private fun getSurfaceView(): GLSurfaceView =
        requireNotNull(surfaceHolder.rendererWrapper!!.surfaceView)

    /**
     * The screen's start: the result renderer shows the effect manager's drawing over the current image, the first
     * tool is active, each tool at the category's default radius, and the surface's touches reach the tools.
     */
    fun init() {
        renderersManager.setActiveRenderer(RendererType.RESULT_RENDERER)
        // With no tool items, this returns before anything is set up, so effectManager stays null.
        val tool = toolsFlow.value.firstOrNull()?.let { editorTools[it.toolId] } ?: return
        // The category's default opacity is used as the starting radius percentage.
        val radius = toolsProvider.provideDefaultOpacity(category).toInt()
        // The initial render radius uses the same scaling as applyTool, for example a default of
        // 50 gives 50 / 100 * 0.45 = 0.225. ReshapeRenderType.from must resolve the first tool or
        // `!!` throws.
        effectManager = ReshapeEffectManagerImpl(
            sessionManager.currentImageData.image,
            renderersManager._effectManager!!,
            ReshapeRenderTool(ReshapeRenderType.from(tool.toolId, false)!!, radius / 100f * 0.45f),
            SurfaceZoomGetter(getZoomManager()),
            ReshapeFrameListener(this),
        ).also { it.mainEffectManager.setEffectDrawer(it.effectDrawer) }
        // Every tool in the category starts at the same radius.
        editorTools.values.forEach { toolsRepository.setOpacity(it, radius) }
        toolsRepository.setActiveTool(tool)
        // Touches are attached last, once the effect manager exists.
        getSurfaceView().setOnTouchListener(touchListener)
    }

    /** The slider sets the active tool's radius. */
    fun onSeekBarChanged(value: Double) {
        // Ignored when no active tool is known. Values are truncated, so 37.9 becomes 37.
        val tool = activeToolFlow.value ?: return
        activeToolRadius.set(value.toInt())
        toolsRepository.setOpacity(tool, value.toInt())
        applyTool(value.toInt(), tool.toolId)
    }

    /** The freeze item's second icon (the eraser) switches the freeze tool between drawing and erasing its mask. */
    fun resetTool(item: ReshapeToolItem) {
        // Flips the stored selection; a missing entry counts as false, so the first call turns the
        // eraser on.
        val erase = !(expandableItemsSelections[item.toolId] ?: false)
        expandableItemsSelections[item.toolId] = erase
        // Every expandable item in the list takes the new state, not only the one passed in.
        toolsFlow.update { items -> items.map { if (it is ReshapeToolItem.ExpandableItem) it.copy(isSecondSelected = erase) else it } }
        // Reapplying with the current radius makes the drawer re-choose its render type from the
        // new selection and reset to Ready.
        applyTool(activeToolRadius.get(), item.toolId)
    }

    /** Apply: the freeze mask is hidden from the drawn result, then the tools are applied. */
    fun apply() {
        viewModelScope.launch { setToolAppliedWithDelay() }
    }

    fun selectItem(item: ReshapeToolItem) {
        // An unknown tool id leaves the repository untouched, but the list still selects by
        // matching toolId and deselects all others.
        editorTools[item.toolId]?.let(toolsRepository::setActiveTool)
        toolsFlow.update { items ->
            items.map { innerItem ->
                innerItem.copySelected(isSelected = innerItem.toolId == item.toolId)
            }
        }
    }

    fun handleGesture(type: GestureType) {
        val hasUndo = historyManager.state.value.hasUndo
        // Gestures are ignored while the restore tool is active and there is nothing to undo.
        if (hasUndo || activeToolFlow.value?.toolId != EditorToolTypes.RESHAPE_RESTORE) {

            if (type == GestureType.MOVE) moveGestureStateCount++
            else moveGestureStateCount = 0

            // Maps gestures to drawer events. For example, MOVE, MOVE, MOVE yields null, null,
            // MOVE, and a following POINTER_UP yields TAP_UP.
            val event = when (type) {
                GestureType.LONG_TAP_DOWN -> {
                    // A long press right after a stroke ends that stroke as TAP_UP instead of
                    // starting a long tap.
                    if (lastGestureEvent == ReshapeGestureEvent.MOVE) ReshapeGestureEvent.TAP_UP else ReshapeGestureEvent.LONG_TAP_START
                }

                GestureType.LONG_TAP_UP -> ReshapeGestureEvent.LONG_TAP_END
                GestureType.SHORT_TAP -> ReshapeGestureEvent.TAP_UP
                GestureType.MOVE -> if (moveGestureStateCount > 2) ReshapeGestureEvent.MOVE else null
                // Lifting a pointer ends whatever the last event began; after other events it
                // yields nothing.
                GestureType.POINTER_UP -> when (lastGestureEvent) {
                    ReshapeGestureEvent.MOVE -> ReshapeGestureEvent.TAP_UP
                    ReshapeGestureEvent.LONG_TAP_START -> ReshapeGestureEvent.LONG_TAP_END
                    else -> null
                }
            }

            // Null events leave lastGestureEvent and the drawer untouched.
            if (event != null) {
                lastGestureEvent = event
                // Each TAP_UP records the active tool as applied (and as premium if listed), even
                // before init() has created the effect manager.
                if (event == ReshapeGestureEvent.TAP_UP) {
                    activeToolFlow.value?.let { tool ->
                        toolsRepository.addTool(tool)

                        val toolId = tool.toolId
                        if (toolId in premiumTools) {
                            toolsRepository.addCurrentPremiumTool(toolId)
                        }
                    }
                }

                val manager = effectManager ?: return

                val effectDrawer = manager.effectDrawer
                effectDrawer.lastEvent = event

                // Long-tap events return the drawer to Ready. TAP_UP saves the offset map, or for
                // a fresh tap with non-RESHAPE tools draws and saves. MOVE starts drawing.
                effectDrawer.renderState.update { state ->
                    when (event) {
                        ReshapeGestureEvent.LONG_TAP_END -> ReshapeEffectDrawer.RenderState.Ready
                        ReshapeGestureEvent.LONG_TAP_START -> ReshapeEffectDrawer.RenderState.Ready

                        ReshapeGestureEvent.TAP_UP -> {
                            when (effectDrawer.currentTool) {
                                // RESHAPE saves the offset map on TAP_UP only after something was
                                // drawn; from Ready it does nothing.
                                ReshapeRenderType.RESHAPE -> if (state == ReshapeEffectDrawer.RenderState.CurrentToolApplied || state == ReshapeEffectDrawer.RenderState.Draw) {
                                    ReshapeEffectDrawer.RenderState.SaveOffsetMap
                                } else {
                                    state
                                }

                                ReshapeRenderType.RESTORE,
                                ReshapeRenderType.FREEZE_DRAW,
                                ReshapeRenderType.FREEZE_ERASE,
                                ReshapeRenderType.INCREASE,
                                ReshapeRenderType.REDUCE -> {
                                    // For example, with INCREASE and state Ready, a TAP_UP becomes
                                    // DrawAndSave, while after a stroke in Draw it becomes
                                    // SaveOffsetMap.
                                    if (state == ReshapeEffectDrawer.RenderState.Ready) {
                                        ReshapeEffectDrawer.RenderState.DrawAndSave
                                    } else if (state == ReshapeEffectDrawer.RenderState.CurrentToolApplied ||
                                        state == ReshapeEffectDrawer.RenderState.Draw ||
                                        state == ReshapeEffectDrawer.RenderState.SaveInitOffsetMapAndDraw ||
                                        state == ReshapeEffectDrawer.RenderState.DrawWithInitOffsetMap
                                    ) {
                                        ReshapeEffectDrawer.RenderState.SaveOffsetMap
                                    } else {
                                        state
                                    }
                                }

                                else -> state
                            }
                        }

                        ReshapeGestureEvent.MOVE -> {
                            when (effectDrawer.currentTool) {
                                ReshapeRenderType.RESHAPE,
                                ReshapeRenderType.RESTORE,
                                ReshapeRenderType.FREEZE_DRAW,
                                ReshapeRenderType.FREEZE_ERASE -> {
                                    // A move that starts from Ready or CurrentToolApplied switches
                                    // to Draw; mid-stroke states are kept.
                                    if (state == ReshapeEffectDrawer.RenderState.Ready ||
                                        state == ReshapeEffectDrawer.RenderState.CurrentToolApplied
                                    ) {
                                        ReshapeEffectDrawer.RenderState.Draw
                                    } else {
                                        state
                                    }
                                }

                                ReshapeRenderType.INCREASE,
                                ReshapeRenderType.REDUCE -> {
                                    // INCREASE and REDUCE need the initial offset map saved before the
                                    // first draw of a stroke.
                                    if (state == ReshapeEffectDrawer.RenderState.Ready) {
                                        // Ready saves the initial map and then draws;
                                        // CurrentToolApplied draws with the saved initial map.
                                        ReshapeEffectDrawer.RenderState.SaveInitOffsetMapAndDraw
                                    } else if (state == ReshapeEffectDrawer.RenderState.CurrentToolApplied) {
                                        ReshapeEffectDrawer.RenderState.DrawWithInitOffsetMap
                                    } else {
                                        state
                                    }
                                }

                                else -> state
                            }
                        }
                    }
                }

                val mainEffectManager = manager.mainEffectManager
                // Redraws after every non-null event so the new render state takes effect.
                mainEffectManager.draw()
            }
        }
    }

    fun setDrawOriginal(drawOriginal: Boolean) {
        // No-op before init(). Otherwise it sets the drawer flag and redraws at once.
        effectManager?.let { manager ->
            manager.effectDrawer.drawOriginal = drawOriginal
            manager.mainEffectManager.draw()
        }
    }

    fun updateFreezeMaskStatus(hasFreezeMask: Boolean) {
        val previousHasFreezeMask = this.hasFreezeMask
        this.hasFreezeMask = hasFreezeMask
        // Acts only when the flag actually changes, so repeated restores with the same value leave
        // the list alone.
        if (previousHasFreezeMask != hasFreezeMask) {
            toolsFlow.update { items ->
                items.map { item ->
                    when (item) {
                        is ReshapeToolItem.RegularItem -> item
                        is ReshapeToolItem.ExpandableItem -> {
                            // Collapsing the item also drops the eraser selection: it survives
                            // only while the item stays expanded.
                            val isExpanded = this.hasFreezeMask && item.isSelected
                            val freezeType = EditorToolTypes.RESHAPE_FREEZE
                            val wasFreezeSelected = expandableItemsSelections[freezeType] ?: false
                            val isFreezeSelected = isExpanded && wasFreezeSelected
                            expandableItemsSelections[freezeType] = isFreezeSelected

                            activeToolFlow.value?.let { tool ->
                                val toolId = tool.toolId
                                // Reapplies the freeze tool when the eraser selection just
                                // changed, so the drawer leaves erase mode. This call runs inside
                                // the update lambda, which MutableStateFlow.update may rerun if
                                // another update races it.
                                if (toolId == freezeType && isFreezeSelected != wasFreezeSelected) {
                                    applyTool(activeToolRadius.get(), toolId)
                                }
                            }

                            item.copy(
                                isExpanded = isExpanded,
                                animate = isExpanded != item.isExpanded,
                                isSecondSelected = isFreezeSelected
                            )
                        }
                    }
                }
            }
        }
    }

    fun applyTool(radius: Int, toolId: EditorToolTypes) {
        // Radius comes as a percentage and is scaled to the render radius
        val toolRadius = radius / 100f * 0.45f
        // The centered gesture item is set even when effectManager is still null.
        gestureItemHolder.setCurrentItem(GestureItem.ReshapeCenteredItem(toolRadius))
        effectManager?.let { manager ->
            val effectDrawer = manager.effectDrawer
            // A missing selection entry counts as false, so regular tools always get the
            // non-second render type.
            effectDrawer.currentTool = ReshapeRenderType.from(toolId, expandableItemsSelections[toolId] ?: false)
            effectDrawer.toolRadius = toolRadius
            // Resetting to Ready drops any in-progress stroke state before the redraw.
            effectDrawer.renderState.update { ReshapeEffectDrawer.RenderState.Ready }
            manager.mainEffectManager.draw()
        }
    }

    /**
     * Holds the same twelve dependencies, in the same order, that the constructor takes.
     */
    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val gestureItemHolder: GestureItemHolder,
        val renderersManager: RenderersManager,
        val sessionManager: GeneralSessionManager,
        val userDataRepository: UserDataRepository,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager
    )

    /**
     * Destructured in uiState in declaration order, so reordering these fields changes which value
     * each variable receives.
     */
    internal data class HistoryUndoRedoData(
        val offsetMapData: OffsetMapData,
        val currentTool: EditorToolTypes?,
        val isUndoAction: Boolean
    )
}
