/*
 * Drives the retouch category's tool list. The init block builds RetouchToolItems from the
 * resource list, selects the first one and routes the surface's finished strokes to saveStroke,
 * which stores each one as a step in historyManager. historyFlow turns undo and redo actions back
 * into repository tools, surface bitmaps and selection, then resets the action. activeToolFlow
 * follows repository events for this category. uiState combines history, tools, active tool, apply
 * state, premium and user data into RetouchToolsUiState, rewriting toolsFlow as it goes.
 * onSelectItem and activateTool keep the repository's active, applied and premium tools in step
 * with the selection.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool.MutableTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.HistoryState
import com.telvivo.m2.data.manager.history.MaskOpacityHistoryManagerImpl
import com.telvivo.m2.data.manager.history.MaskStartImageOpacityWrapper
import com.telvivo.m2.data.manager.history.MaskWithOpacityHistoryData
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.view.manager.RetouchSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.editor.tools.RetouchToolsEndPreparingListener
import com.telvivo.m2.ui.items.RetouchToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RetouchToolsViewModel(
    application: Application,
    private val toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val zoomManager: SurfaceZoomManager,
    val toolsRepository: ToolsRepository,
    private val userDataRepository: UserDataRepository,
    private val surfaceManager: RetouchSurfaceManager,
    adsManager: AdsManager,
    private val onEndPreparing: RetouchToolsEndPreparingListener,
    remoteConfigManager: RemoteConfigManager
) : BaseToolsViewModel<MutableTool>(
    toolClass = MutableTool::class.java,
    application = application,
    toolsProvider = toolsProvider
) {
    override val category = EditorCategoryTypes.RETOUCH

    /**
     * Row index for the list to scroll to; historyFlow sets it to the position of the tool
     * restored by undo or redo.
     */
    private val positionToScrollFlow = MutableStateFlow(0)
    /**
     * Private and only ever set to false here: on undo or redo of a tool and on each selection.
     */
    private val showNumbersFlow = MutableStateFlow(false)

    /**
     * Item that was selected before the latest onSelectItem call; the exit applier resets it to
     * null.
     */
    var lastSelectedTool: RetouchToolItem? = null

    var toolChangeMask: MutableTool? = null

    /**
     * Tool ids counted as premium in this category; used to flag items at init and to rebuild the
     * current premium tools after undo or redo.
     */
    private val premiumTools = toolsProvider.providePremiumTools(category)

    /**
     * Items from init keyed by tool id in list order; a lookup here tells whether a tool belongs
     * to this list and whether it was flagged premium.
     */
    private val initialItems = linkedMapOf<EditorToolTypes, RetouchToolItem>()
    /**
     * List shown in the UI; init fills it, and selection, history replay and uiState each rewrite
     * it.
     */
    private val toolsFlow = MutableStateFlow<List<RetouchToolItem>>(emptyList())

    /**
     * Brush size from resources, passed as the starting brush size when the first tool is
     * initialised.
     */
    private val defaultBrushScale = resourceProvider.provideBrushTool(EditorCategoryTypes.RETOUCH).size

    internal val historyManager = MaskOpacityHistoryManagerImpl()

    /**
     * Maps repository active-tool events to the tool this category treats as active; events that
     * yield null are dropped by mapNotNull, so the previous value stays.
     */
    private val activeToolFlow = toolsRepository.activeToolState
        .mapNotNull { activeToolState ->
            when {
                // A tool of this category was changed: if it is a listed item, it is activated on
                // the surface with false (the history replay passes true) and its value is applied
                // as opacity.
                activeToolState.isToolChangedCategoryMutableTool(category) -> {
                    val tool = (activeToolState as ActiveToolState.ToolChanged).tool as MutableTool
                    initialItems[tool.toolId]?.let {
                        val value = tool.value
                        editorTools[it.toolId]?.let { editorTool ->
                            surfaceManager.activateRetouchTool(editorTool, false)
                            surfaceManager.setRetouchToolOpacity(value)
                        }
                    }
                    tool
                }

                activeToolState.isOpacityChangedCategoryTool(category) -> {
                    // An opacity change is taken only for the current active tool; for any other
                    // tool, the current one is kept.
                    if (currentActiveTool?.toolId == (activeToolState as ActiveToolState.OpacityChanged).tool.toolId) {
                        activeToolState.tool
                    } else currentActiveTool
                }

                else -> {
                    // Any other event keeps the current tool only while tools count as applied for
                    // the present premium state; otherwise it yields null, which is dropped.
                    if (applyToolsFlow.value.isToolsApplied(
                            billingManager.isPremium().value
                        )
                    ) currentActiveTool
                    else null
                }
            }
        }.stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * Replays history: UndoCalled restores the step's beforeState, RedoCalled its afterState, and
     * any other action passes through unchanged. The mapping runs only while collected under
     * WhileUiSubscribed.
     */
    internal val historyFlow = historyManager.state
        .map { state ->
            val actionData = when (val action = state.action) {
                is HistoryAction.UndoCalled -> action.data.beforeState.let {
                    HistoryActionDataWrapper(
                        mask = it.maskData,
                        startImageData = it.startImageData,
                        brushLayerData = it.brushLayerData,
                        opacity = it.opacity,
                        tool = it.tool,
                        appliedTools = it.appliedTools,
                        isUndo = true
                    )
                }

                is HistoryAction.RedoCalled -> action.data.afterState.let {
                    HistoryActionDataWrapper(
                        mask = it.maskData,
                        startImageData = it.startImageData,
                        brushLayerData = it.brushLayerData,
                        opacity = it.opacity,
                        tool = it.tool,
                        appliedTools = it.appliedTools,
                        isUndo = false
                    )
                }

                else -> null
            }

            // Restore order: scroll position, then the repository's applied and premium tools,
            // active tool and opacity, then the three surface bitmaps, and last the list
            // selection.
            actionData?.let {
                val opacity = actionData.opacity
                actionData.tool?.let { activeTool ->
                    positionToScrollFlow.update {
                        toolsFlow.value.indexOf(toolsFlow.value.first { tool ->
                            tool.toolId == activeTool.toolId
                        })
                    }
                }

                // Both sets are emptied first so the repository holds exactly the snapshot's
                // applied tools, with premium ones re-added through premiumTools.
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.clearCurrentPremiumTools()

                actionData.appliedTools.forEach {
                    toolsRepository.addTool(it)
                    if (premiumTools.contains(it.toolId)) {
                        toolsRepository.addCurrentPremiumTool(it.toolId)
                    }
                }
                // A snapshot with no tool, such as the before-state of the first stroke, leaves
                // the active tool and opacity as they are.
                actionData.tool?.let {
                    showNumbersFlow.update { false }
                    toolsRepository.setOpacity(value = opacity, mutableTool = it)
                    // activateTool also re-adds the tool if it is missing and updates premium
                    // tracking for the current billing state.
                    activateTool(it)
                }
                val image = actionData.mask.image
                val start = actionData.startImageData.image
                val layer = actionData.brushLayerData.image

                // The snapshot's bitmaps replace the surface's, and saveStroke later reads these
                // same properties to build the next step.
                surfaceManager.retouchStartImage = start
                surfaceManager.retouchMask = image
                surfaceManager.retouchBrushLayer = layer

                actionData.tool
                    ?.let { initialItems[it.toolId] }
                    ?.let {
                        editorTools[it.toolId]?.let { editorTool ->
                            surfaceManager.activateRetouchTool(editorTool, true)
                            surfaceManager.setRetouchToolOpacity(opacity)
                        }
                        toolsFlow.update { old ->
                            // Keep the eraser active if any tool was using it before the undo/redo
                            val brushType =
                                old.firstOrNull { el -> el.brushType == BrushInstrumentType.ERASER }
                                    ?.let { BrushInstrumentType.ERASER }
                                    ?: BrushInstrumentType.BRUSH
                            // The chosen instrument is applied to the surface before the list is
                            // rewritten.
                            surfaceManager.activateRetouchInstrument(brushType)

                            // Only the restored tool is selected, expanded and given the chosen
                            // instrument. For example, if tool B had ERASER and undo restores tool
                            // A, then A gets ERASER and B goes back to BRUSH.
                            old.map { item ->
                                item.copy(
                                    isSelected = item.toolId == it.toolId,
                                    isExpanded = item.toolId == it.toolId,
                                    brushType = if (item.toolId == it.toolId) {
                                        brushType
                                    } else {
                                        BrushInstrumentType.BRUSH
                                    }
                                )
                            }
                        }
                    }

            }

            // Returns the manager to an idle action after handling, so later emissions of the
            // state carry no action to replay.
            if (state.action !is HistoryAction.Idle) {
                historyManager.resetAction()
            }
            state
        }.stateIn(
            viewModelScope, WhileUiSubscribed, HistoryState()
        )

    /**
     * Used on leaving the category; it reads historyFlow and lastSelectedTool.
     */
    override val exitApplierDelegate = RetouchToolsExitApplierListener(this)

    /**
     * The inner combine merges history flags, tools and active tool into one wrapper, so the outer
     * combine needs only four sources.
     */
    val uiState: StateFlow<RetouchToolsUiState> = combine(
        combine(
            historyFlow,
            this.toolsFlow,
            activeToolFlow
        ) { state: HistoryState<MaskWithOpacityHistoryData>, tools: List<RetouchToolItem>, activeTool: MutableTool? ->
            HistoryToolsWrapper(
                tools = tools,
                hasUndo = state.hasUndo,
                hasRedo = state.hasRedo,
                activeTool = activeTool
            )
        }
            .stateIn(
                scope = viewModelScope,
                started = WhileUiSubscribed,
                initialValue = HistoryToolsWrapper()
            ),
        applyToolsFlow,
        billingManager.isPremium().combine(userDataRepository.userDataStream) { isPremium, userData ->
            isPremium to userData
        },
        showNumbersFlow
    ) { wrapper, applyToolsState, (isPremium, userData), showNumbers ->

        val newRewardedTools = toolsRepository.currentRewardTools.value

        val toolsFlow = this.toolsFlow
        // Each pass rewrites toolsFlow: premium users lose the premium flag, and tools in
        // currentRewardTools lose the rewarded flag. Because toolsFlow feeds the wrapper, a
        // changed list shows up in a later pass.
        toolsFlow.update { current ->
            current.map { old ->
                val rewarded = newRewardedTools.contains(old.toolId)
                val tool = if (isPremium) false else old.isPremium
                old.copy(
                    isPremium = tool,
                    isRewarded = old.isRewarded && !rewarded
                )
            }
        }

        val hasUndo = wrapper.hasUndo

        val tools = wrapper.tools
        // Without history nothing is selected, so reset every tool to the plain brush
        if (!hasUndo) {
            // Also collapses every item; selection flags are left as they are.
            toolsFlow.update { current ->
                current.map { item ->
                    item.copy(
                        isExpanded = false,
                        brushType = BrushInstrumentType.BRUSH
                    )
                }
            }
            surfaceManager.activateRetouchInstrument(BrushInstrumentType.BRUSH)
        }

        // Stores the active tool that saveStroke, onSelectItem and activeToolFlow read.
        this.currentActiveTool = wrapper.activeTool

        val tipItem = resourceProvider.provideCategoryTipItems(category)

        RetouchToolsUiState(
            isToolsApplied = applyToolsState.isToolsApplied(
                isPremium
            ),
            shopData = applyToolsState.getShopData(),
            tools = tools?.map { tool ->
                val isViewedNewTool = userData.newPressedTools.contains(tool.toolId)
                // Badges: premium only for non-premium users; new until the user has pressed the
                // tool; rewarded only if not yet unlocked and the user is not premium. For
                // example, a rewarded tool listed in currentRewardTools shows isRewarded false.
                tool.copy(
                    isPremium = if (tool.isPremium && !isPremium) true else false,
                    isNew = tool.isNew && !isViewedNewTool,
                    isRewarded = if (tool.isRewarded && !newRewardedTools.contains(tool.toolId) && !isPremium) true else false
                )
            },
            activeTool = wrapper.activeTool,
            hasUndo = wrapper.hasUndo,
            hasRedo = wrapper.hasRedo,
            previewEnable = hasUndo,
            showBanner = !isPremium && hasUndo && toolsRepository.currentPremiumTools.value.isNotEmpty(),
            showTip = (tipItem?.let {
                // The tip shows only if a tip item exists, this category's tips have not been
                // shown before, and there is history.
                !userData.categoriesWithTipsShown.contains(category)
            } ?: false) && hasUndo,
            tipItem = tipItem,
            showSlider = this.currentActiveTool?.let {
                // The slider shows only when the active tool's item is selected in the wrapper's
                // list.
                tools?.firstOrNull { tool -> tool.toolId == it.toolId && tool.isSelected } != null
            } ?: false,
            showNumbers = showNumbers
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, RetouchToolsUiState())

    /**
     * Builds items only for resource tools that have a matching editor tool, and mapNotNull drops
     * the rest.
     */
    init {
        val retouchTools = resourceProvider.provideRetouchTools()
        val isPremiumApp = billingManager.isPremium().value
        // The rewarded flag needs a loaded rewarded video, an available network and the tool's
        // name in the remote config list, all read once here.
        val isRewardedVideoLoaded = adsManager.rewardedVideoState.isRewardedVideoLoaded()
        val isConnected = getCurrentConnectivityState(application).isAvailable
        val subToolsRequiredForRewardedVideo =
            remoteConfigManager.get(AdsInterstitialConfig::class.java)
                .subtoolsWithRewardedAd
        val preparedItems = retouchTools.mapNotNull {
            val newTool = editorTools[it.toolId]
            val tool = newTool?.let { tool ->
                RetouchToolItem(
                    iconRes = it.iconRes,
                    nameRes = it.nameRes,
                    isPremium = !isPremiumApp && premiumTools.contains(it.toolId),
                    isSelected = false,
                    toolId = it.toolId,
                    isExpanded = false,
                    isNew = it.isNew,
                    isRewarded = isRewardedVideoLoaded &&
                            subToolsRequiredForRewardedVideo.contains(tool.toolId.toolName) &&
                            isConnected,
                    brushType = BrushInstrumentType.BRUSH
                )
            }
            tool
        }.toMutableList()

        // With at least one item, the first becomes selected and active and initialises the
        // retouch surface; with none, the list stays empty and no stroke listener is set.
        if (preparedItems.isNotEmpty()) {
            val selectedItem = preparedItems.first()
            editorTools[selectedItem.toolId]?.let { tool ->
                surfaceManager.initRetouchTool(
                    tool = tool,
                    initialBrushSize = defaultBrushScale.toFloat(),
                    initialScale = zoomManager,
                    callback = onEndPreparing
                )
                toolsRepository.setActiveTool(tool)
            }
            // Every stroke finished on the surface becomes a history step through saveStroke.
            surfaceManager.retouchStrokeListener = ::saveStroke
            preparedItems[0] = selectedItem.copy(isSelected = true)
            initialItems.putAll(preparedItems.associateBy { it.toolId })
        }
        toolsFlow.update { preparedItems }
    }

    /**
     * Records the stroke that just ended on the surface as one undo step: the surface's mask, start image and brush
     * layer with the taken brush and its value, the brush joining the applied tools. The first step's before-state is
     * the image the stroke was drawn on (the surface's start image) with a clear mask and brush layer, and the tools
     * applied before it.
     */
    fun saveStroke() {
        // Without an active tool the stroke is not recorded.
        val tool = currentActiveTool ?: return
        // The non-null assertions require the surface to hold a start image, mask and brush layer
        // when a stroke ends.
        val start = MaskData(surfaceManager.retouchStartImage!!)
        // A blank bitmap the size of the start image stands for an empty mask and brush layer; the
        // same instance serves both.
        val clear = MaskData(Bitmap.createBitmap(start.image.width, start.image.height, Bitmap.Config.ARGB_8888))
        // Copies the applied tools into a set, so the step keeps the tools as they were at this
        // moment.
        val applied = toolsRepository.currentCategoryAppliedTools.value.toSet()
        historyManager.saveData(
            MaskWithOpacityHistoryData(
                beforeState = MaskStartImageOpacityWrapper(clear, start, clear, appliedTools = applied),
                afterState = MaskStartImageOpacityWrapper(
                    MaskData(surfaceManager.retouchMask!!), start,
                    MaskData(surfaceManager.retouchBrushLayer!!), tool.value, tool, applied + tool
                )
            )
        )
        // Makes the stroke's tool applied and active after the step is saved.
        activateTool(tool)
    }

    /**
     * Adds the tool to the applied tools if absent, then makes it active. For listed items flagged
     * premium at init, it records the tool as a current premium tool for non-premium users; for
     * premium users it clears the current premium tools instead.
     */
    fun activateTool(tool: MutableTool) {
        if (!toolsRepository.currentCategoryAppliedTools.value.contains(tool)) {
            toolsRepository.addTool(tool)
        }

        val toolType = tool.toolId
        initialItems[toolType]?.let {
            if (it.isPremium) {
                if (!billingManager.isPremium().value) {
                    if (!toolsRepository.currentPremiumTools.value.contains(toolType)) {
                        toolsRepository.addCurrentPremiumTool(toolType)
                    }
                } else {
                    toolsRepository.clearCurrentPremiumTools()
                }
            }
        }
        toolsRepository.setActiveTool(tool)
    }

    /**
     * Remembers the previously selected item and stores new-pressed flags, then swaps in a list
     * where only item is selected and carries instrumentType. After the swap succeeds, it applies
     * the instrument, makes the tool active and sets its opacity on the surface.
     */
    fun onSelectItem(item: RetouchToolItem, instrumentType: BrushInstrumentType) {
        lastSelectedTool = toolsFlow.value.firstOrNull {
            it.isSelected
        }

        // Marks the previously selected item as pressed if it was new; the save runs in
        // viewModelScope.
        if (lastSelectedTool?.isNew == true) {
            viewModelScope.launch {
                userDataRepository.saveNewPressedTools(
                    tool = lastSelectedTool!!.toolId
                )
            }
        }

        // Retry until the new selection is stored atomically
        var retry = true
        while (retry) {
            val oldList = toolsFlow.value
            val newList = oldList.map {
                val isSelected = it.toolId == item.toolId
                // Marks the newly chosen item as pressed if it is new.
                if (isSelected && it.isNew) {
                    viewModelScope.launch {
                        userDataRepository.saveNewPressedTools(
                            tool = it.toolId
                        )
                    }
                }

                it.copy(
                    isSelected = isSelected,
                    brushType = if (it.toolId == item.toolId) {
                        instrumentType
                    } else {
                        BrushInstrumentType.BRUSH
                    }
                )
            }
            // compareAndSet fails if toolsFlow changed after oldList was read, for example through
            // uiState, and the mapping then reruns on the fresh list.
            if (toolsFlow.compareAndSet(oldList, newList)) {
                surfaceManager.activateRetouchInstrument(instrumentType)
                val toolType = item.toolId
                val toolId = item.toolId

                val tool = editorTools[toolType]
                if (tool != null) {
                    // Reusing currentActiveTool for the same tool keeps its adjusted value; a
                    // different tool starts from the editor tool's value.
                    val activeTool = currentActiveTool?.takeIf { it.toolId == toolId } ?: tool
                    val opacityValue = activeTool.value
                    toolsRepository.setActiveTool(activeTool)

                    editorTools[toolId]?.let {
                        surfaceManager.activateRetouchTool(it, false)
                        surfaceManager.setRetouchToolOpacity(opacityValue)
                    }
                }
                showNumbersFlow.update { false }

                retry = false
            }
        }
    }

    /**
     * Holds what RetouchToolsFactoryInitializer reads; the surface holder must already have its
     * zoom and retouch managers.
     */
    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val userDataRepository: UserDataRepository,
        val surfaceHolder: SurfaceHolder,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager
    )
}
