/*
 * Drives the retouch tool panel: it builds the retouch tool items and keeps the selected tool, its
 * opacity and its brush or eraser mode in step with the retouch surface and the shared tools
 * repository. User picks arrive through onSelectItem, repository changes come back through
 * activeToolFlow, and undo or redo replays come through historyFlow. The uiState combine merges
 * all of these with apply state, premium status, user data and tip flags. As side effects it also
 * writes currentActiveTool and the item flags, so those values stay current only while uiState is
 * collected.
 */
package com.telvivo.m2.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.HistoryAction
import com.telvivo.m2.data.manager.HistoryState
import com.telvivo.m2.data.manager.MaskOpacityHistoryManagerImpl
import com.telvivo.m2.data.manager.MaskWithOpacityHistoryData
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.view.manager.RetouchSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool.MutableTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.RetouchToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Every repository, provider and tip lookup is scoped to CATEGORY, so this model only reads and
 * changes retouch tools.
 */
class RetouchToolsViewModel(
    private val toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val zoomManager: SurfaceZoomManager,
    private val toolsRepository: ToolsRepository,
    private val userDataRepository: UserDataRepository,
    private val surfaceManager: RetouchSurfaceManager
) : ViewModel() {

    /**
     * Written only by the uiState combine; activeToolFlow and onSelectItem read it to decide which
     * tool and opacity stay in effect.
     */
    private var currentActiveTool: MutableTool? = null

    /**
     * Index in the tools list that the panel should scroll to; set when an undo or redo restores a
     * tool.
     */
    private val positionToScrollFlow = MutableStateFlow(0)

    /**
     * Retouch tools keyed by id; lookups here return the default value that onSelectItem falls
     * back to as opacity.
     */
    private val editorTools =
        toolsProvider.provideTools(categoryTypes = CATEGORY).filterIsInstance<MutableTool>()
            .associateBy { it.toolId }
    /**
     * Whether numbers are shown; onSelectItem and history replays both reset it to false.
     */
    private val showNumbersFlow = MutableStateFlow(false)
    /**
     * Ids of paid tools; used to mark items as premium and to record premium tools in the
     * repository.
     */
    private val premiumTools = toolsProvider.providePremiumTools(categoryTypes = CATEGORY)
    /**
     * Items keyed by tool id, in list order; filled once in init and used by activateTool,
     * activeToolFlow and history replay to find an item by id.
     */
    private val initialItems = linkedMapOf<EditorToolTypes, RetouchToolItem>()
    private val toolsFlow = MutableStateFlow<List<RetouchToolItem>>(emptyList())
    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)
    /**
     * Brush scale passed to the surface when the first tool is initialised.
     */
    private val defaultBrushScale: Float =
        resourceProvider.provideBrushTool(categoryTypes = CATEGORY).value
    /**
     * Local undo and redo stack whose state drives historyFlow and the hasUndo and hasRedo flags.
     */
    private val historyManager = MaskOpacityHistoryManagerImpl()

    private val initialMask = surfaceManager.retouchMask
    private val initialStartImage = surfaceManager.retouchStartImage

    /**
     * Turns repository events into the active tool; branches that yield null are dropped by
     * mapNotNull, so the last emitted tool stays in the state.
     */
    private val activeToolFlow = toolsRepository.activeToolState.mapNotNull {
        when {
            isToolChangedCategoryMutableTool(
                it,
                category = CATEGORY
            ) -> {
                // A tool of this category was switched in the repository: the surface gets it with
                // its value as opacity, and resetTouches false keeps the strokes already drawn.
                val tool = it.tool as MutableTool
                initialItems[tool.toolId]?.let { retouchItem ->
                    applyTool(
                        retouchToolItem = retouchItem,
                        opacity = tool.value,
                        resetTouches = false
                    )
                }
                tool
            }

            isOpacityChangedCategoryTool(
                it,
                category = CATEGORY
            ) -> {
                // An opacity change for another tool keeps the current one active; for the same
                // tool the updated tool, with its new value, is emitted.
                val isDifferentTool = currentActiveTool?.toolId != it.tool.toolId
                if (isDifferentTool) currentActiveTool else it.tool
            }

            // Once tools count as applied for the user's premium status, the current tool is
            // re-emitted unchanged.
            isToolsApplied(
                applyToolsState = applyToolsFlow.value,
                isPremium = billingManager.isPremium().value
            ) -> currentActiveTool

            else -> null
        }
    }.stateIn(viewModelScope, WhileUiSubscribed, null)

    // Restores tools, opacity and surface bitmaps when an undo or redo is performed
    private val historyFlow =
        historyManager.state.onEach { state ->
            val actionDataWrapper = when (val action = state.action) {
                is HistoryAction.UndoCalled -> HistoryActionDataWrapper(
                    mask = (action.data as MaskWithOpacityHistoryData).beforeState.maskData,
                    startImageData = action.data.beforeState.startImageData,
                    opacity = action.data.beforeState.opacity,
                    tool = action.data.beforeState.tool,
                    appliedTools = action.data.beforeState.appliedTools,
                    isUndo = true
                )

                is HistoryAction.RedoCalled -> HistoryActionDataWrapper(
                    mask = (action.data as MaskWithOpacityHistoryData).afterState.maskData,
                    startImageData = action.data.afterState.startImageData,
                    opacity = action.data.afterState.opacity,
                    tool = action.data.afterState.tool,
                    appliedTools = action.data.afterState.appliedTools,
                    isUndo = false
                )

                else -> null
            }

            // Requires the restored tool to have an item in toolsFlow, because first throws when
            // none matches.
            actionDataWrapper?.let { action ->
                action.tool?.let { retouchTool ->
                    val selectedToolItem =
                        toolsFlow.value.first { it.toolId == retouchTool.toolId }
                    positionToScrollFlow.value =
                        toolsFlow.value.indexOf(selectedToolItem)
                }
                // The repository is rebuilt from the snapshot: every applied tool is re-added, and
                // premium tools are recorded again.
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.clearCurrentPremiumTools()

                action.appliedTools.forEach { tool ->
                    toolsRepository.addTool(tool)
                    if (premiumTools.contains(tool.toolId)) {
                        toolsRepository.addCurrentPremiumTool(tool.toolId)

                    }
                }
                val opacity = action.opacity
                // The restored opacity is written before activateTool, so the repository holds the
                // snapshot value when the tool becomes active.
                action.tool?.let { retouchTool ->
                    showNumbersFlow.value = false
                    toolsRepository.setOpacity(retouchTool, opacity)
                    activateTool(retouchTool)
                }

                // The snapshot bitmaps replace the surface bitmaps before the tool is applied;
                // resetTouches true then clears the current strokes.
                val resultMask = action.mask.bitmap
                val startImage = action.startImageData.bitmap

                surfaceManager.retouchStartImage = startImage
                surfaceManager.retouchMask = resultMask

                val retouchItem = initialItems[action.tool?.toolId]
                retouchItem?.let { item ->
                    applyTool(
                        retouchToolItem = item,
                        opacity = opacity,
                        resetTouches = true
                    )

                    // ERASER is kept only if some item is currently in eraser mode; this is
                    // checked before the list is rewritten below, and otherwise BRUSH is used.
                    val brushTool = toolsFlow.value.firstOrNull {
                        it.brushType == BrushInstrumentType.ERASER
                    }?.let {
                        BrushInstrumentType.ERASER
                    } ?: BrushInstrumentType.BRUSH

                    surfaceManager.activateRetouchInstrument(brushTool)

                    // Only the restored tool stays selected and enabled, and every other item
                    // falls back to BRUSH.
                    toolsFlow.value = toolsFlow.value.map {
                        val isSelectedTool = it.toolId == retouchItem.toolId
                        it.copy(
                            isSelected = isSelectedTool,
                            isEnabled = isSelectedTool,
                            brushType = if (isSelectedTool) brushTool else BrushInstrumentType.BRUSH
                        )
                    }
                }
            }

            // The action is reset to Idle after handling, so the same undo or redo is not replayed
            // when the state emits again.
            if (state.action !is HistoryAction.Idle) {
                historyManager._state.value =
                    historyManager._state.value.copy(action = HistoryAction.Idle())
            }
        }.stateIn(viewModelScope, WhileUiSubscribed, HistoryState())

    /**
     * Items, undo and redo flags and active tool, merged into one value for uiState.
     */
    private val historyAndToolsFlow: StateFlow<HistoryToolsWrapper>
    /**
     * Set from saveNewCategoryWithTipsShown: true keeps the tip visible, and a tool click clears
     * it.
     */
    private val keepTipOnFlow: MutableStateFlow<Boolean>
    val uiState: StateFlow<RetouchToolsUiState>

    /**
     * Items are built only for configured tools that also exist in editorTools; an item is premium
     * only when the user is not premium and its id is in premiumTools.
     */
    init {
        toolsFlow.value =
            resourceProvider.provideRetouchTools().mapNotNull { toolConfig ->
                editorTools[toolConfig.toolId]?.let {
                    RetouchToolItem(
                        resIcon = toolConfig.iconBigRes,
                        selectedResIcon = toolConfig.selectedIconRes,
                        title = toolConfig.nameRes,
                        isPremium = !billingManager.isPremium().value && premiumTools.contains(toolConfig.toolId),
                        toolId = toolConfig.toolId,
                        isEnabled = false,
                        isSelected = false,
                        brushType = BrushInstrumentType.BRUSH
                    )
                }
            }.toMutableList().apply {
                // With an empty list, nothing is initialised and initialItems stays empty.
                // Otherwise the first tool is set on the surface and activated, and its item is
                // marked selected. Because initialItems is filled after activateTool, that call
                // finds no item for the first tool.
                when {
                    isNotEmpty() -> {
                        val firstItem = this[0]
                        editorTools[firstItem.toolId]?.let { tool ->
                            surfaceManager.initRetouchTool(
                                tool = tool,
                                brushScale = defaultBrushScale,
                                surfaceZoomManager = zoomManager
                            )
                            activateTool(tool)
                        }
                        this[0] = firstItem.copy(
                            isSelected = true
                        )
                        // Taken after the first item was replaced, so initialItems holds the
                        // selected copy of the first item.
                        initialItems.putAll(associateBy {
                            it.toolId
                        })
                    }
                }
            }

        // stateIn makes the combined value readable synchronously, which
        // saveNewCategoryWithTipsShown uses through historyAndToolsFlow.value.hasUndo.
        historyAndToolsFlow = combine(
            flow = historyFlow,
            flow2 = toolsFlow,
            flow3 = activeToolFlow
        ) { historyState, tools, activeTool ->
            HistoryToolsWrapper(
                tools = tools,
                hasUndo = historyState.hasUndo,
                hasRedo = historyState.hasRedo,
                activeTool = activeTool
            )
        }.stateIn(viewModelScope, WhileUiSubscribed, HistoryToolsWrapper())


        keepTipOnFlow = MutableStateFlow(false)

        // The three-flow inner combine packs premium status, user data and the tip flag into a
        // Triple, which keeps the outer combine at four flows.
        uiState =
            combine(
                historyAndToolsFlow,
                applyToolsFlow,
                combine(
                    flow = billingManager.isPremium(),
                    flow2 = userDataRepository.userDataStream,
                    flow3 = keepTipOnFlow
                ) { isPremium, userData, keepTipOnFlow ->
                    Triple(isPremium, userData, keepTipOnFlow)
                },
                showNumbersFlow
            ) { historyToolsWrapper, applyToolsState,
                (isPremium, userData, keepTipOnFlow), showNumbers
                ->

                if (isPremium) {
                    // Writing toolsFlow here feeds back through historyAndToolsFlow. Once every
                    // item already has isPremium false, the mapped list is equal, so the StateFlow
                    // does not emit again.
                    toolsFlow.value = toolsFlow.value.map {
                        it.copy(
                            isPremium = false
                        )
                    }
                }

                // With no edit history, every item is disabled and reset to BRUSH, and the surface
                // returns to BRUSH mode.
                if (!historyToolsWrapper.hasUndo) {
                    toolsFlow.value = toolsFlow.value.map {
                        it.copy(
                            isEnabled = false,
                            brushType = BrushInstrumentType.BRUSH
                        )
                    }
                    surfaceManager.activateRetouchInstrument(BrushInstrumentType.BRUSH)
                }

                this.currentActiveTool = historyToolsWrapper.activeTool
                val isToolsApplied = isToolsApplied(applyToolsState, isPremium)

                val categoryTypes = CATEGORY
                val tipItems =
                    resourceProvider.provideCategoryTipItems(categoryTypes)
                // Tips are due only when tip items exist for the category and it is not yet
                // recorded as shown. Recording happens only once there is undo history.
                val needShowCategoryTips =
                    tipItems != null && userData.categoriesWithTipsShown.contains(categoryTypes).not()

                if (needShowCategoryTips) {
                    saveNewCategoryWithTipsShown(false)
                }

                // needActivateTool is true only for a non-premium user who has history and at
                // least one premium tool in use. selectedToolIsEnabled needs the active tool's
                // item to be the selected one.
                RetouchToolsUiState(
                    isToolsApplied = isToolsApplied,
                    shopData = applyToolsState.getShopData(),
                    tools = historyToolsWrapper.tools,
                    activeTool = historyToolsWrapper.activeTool,
                    hasEditHistory = historyToolsWrapper.hasUndo,
                    canRedo = historyToolsWrapper.hasRedo,
                    canUndo = historyToolsWrapper.hasUndo,

                    needActivateTool = isPremium.not() && historyToolsWrapper.hasUndo
                            && toolsRepository.currentPremiumTools.value.isNotEmpty(),
                    needShowTips = keepTipOnFlow || (needShowCategoryTips && historyToolsWrapper.hasUndo),
                    tipItems = tipItems,

                    selectedToolIsEnabled = historyToolsWrapper.activeTool?.let { activeTool ->
                        historyToolsWrapper.tools?.any { it.toolId == activeTool.toolId && it.isSelected }
                    } ?: false,
                    showNumbers = showNumbers
                )
            }.stateIn(viewModelScope, WhileUiSubscribed, RetouchToolsUiState())
    }

    /**
     * Adds the tool to the applied list once. For a premium item it records the id once for
     * non-premium users and clears the premium list for premium users. It then makes the tool
     * active, which activeToolFlow observes.
     */
    private fun activateTool(tool: MutableTool) {
        if (toolsRepository.currentCategoryAppliedTools.value.contains(tool).not()) {
            toolsRepository.addTool(tool)
        }
        val toolId = tool.toolId
        initialItems[toolId]?.let {
            when {
                it.isPremium -> {
                    if (!billingManager.isPremium().value) {
                        if (!toolsRepository.currentPremiumTools.value.contains(toolId)) {
                            toolsRepository.addCurrentPremiumTool(toolId)
                        }
                    } else {
                        toolsRepository.clearCurrentPremiumTools()
                    }
                }

                else -> null
            }
        }
        toolsRepository.setActiveTool(tool)
    }

    /**
     * Tools missing from editorTools are ignored; otherwise the tool is activated on the surface
     * before its opacity is set.
     */
    private fun applyTool(retouchToolItem: RetouchToolItem, opacity: Int, resetTouches: Boolean) {
        editorTools[retouchToolItem.toolId]?.let { tool ->
            surfaceManager.activateRetouchTool(tool, resetTouches)
            surfaceManager.setRetouchToolOpacity(opacity)
        }
    }

    /**
     * Marks the tip as handled, selects only the picked item with the chosen instrument, resets
     * every other item to BRUSH and switches the surface instrument.
     */
    fun onSelectItem(item: RetouchToolItem, instrumentType: BrushInstrumentType) {
        saveNewCategoryWithTipsShown(true)
        toolsFlow.value =
            toolsFlow.value.map {
                it.copy(
                    isSelected = it.toolId == item.toolId,
                    brushType = if (it.toolId == item.toolId) instrumentType else BrushInstrumentType.BRUSH
                )
            }
        surfaceManager.activateRetouchInstrument(instrumentType)

        // Opacity is kept when the pick is the active tool. For example, if active tool X has
        // value 40, picking X applies 40; picking Y applies Y's own default value.
        editorTools[item.toolId]?.let { tool ->
            applyTool(
                retouchToolItem = item,
                opacity = currentActiveTool?.let { activeTool ->
                    if (activeTool.toolId == item.toolId) {
                        activeTool.value
                    } else {
                        tool.value
                    }
                } ?: tool.value,
                resetTouches = false
            )
        }
        showNumbersFlow.value = false
    }

    /**
     * Does nothing until there is undo history. Otherwise keepTipOnFlow becomes true when called
     * from uiState (false) and false after a click (true), and the category is persisted
     * asynchronously.
     */
    private fun saveNewCategoryWithTipsShown(toolIsClicked: Boolean) {
        if (historyAndToolsFlow.value.hasUndo.not()) {
            return
        }
        keepTipOnFlow.value = toolIsClicked.not()
        viewModelScope.launch {
            userDataRepository.saveNewCategoryWithTipsShown(CATEGORY)
        }
    }

    /**
     * Plain holder of dependencies; it carries a SurfaceHolder instead of the zoom and surface
     * managers that the constructor takes.
     */
    class FactoryBuilder(
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val userDataRepository: UserDataRepository,
        val surfaceHolder: SurfaceHolder,
    )

    /**
     * Category used for every tool, tip and history lookup in this model.
     */
    companion object {
        val CATEGORY = EditorCategoryTypes.RETOUCH
    }
}
