package com.telvivo.m2.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.DispatcherProvider
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.HistoryAction
import com.telvivo.m2.data.manager.OffsetMapHistoryData
import com.telvivo.m2.data.manager.OffsetMapHistoryManagerImpl
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.data.storage.OffsetMapStorage
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.GestureItem
import com.telvivo.m2.model.items.ReshapeToolConfig
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.callback.PixelsBufferCallbackImpl
import com.telvivo.m2.opengl.view.manager.ReshapeGestureEvents
import com.telvivo.m2.opengl.view.manager.ReshapeSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.ReshapeToolItem
import com.telvivo.m2.ui.items.ReshapeToolItem.ExpandableItem
import com.telvivo.m2.ui.items.ReshapeToolItem.RegularItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the reshape category: tool list, active tool, brush radius, and undo/redo of offset maps
 * captured from surface frames.
 */
class ReshapeToolsViewModel(
    application: Application,
    internal val toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    internal val toolsRepository: ToolsRepository,
    private val surfaceManager: ReshapeSurfaceManager,
    private val zoomManager: SurfaceZoomManager,
    private val gestureItemHolder: GestureItemHolder,
    private val userDataRepository: UserDataRepository,
    private val dispatcherProvider: DispatcherProvider,
) : AndroidViewModel(application) {

    companion object {
        val CATEGORY = EditorCategoryTypes.RESHAPE
    }

    private val editorTools = toolsProvider.provideTools(EditorCategoryTypes.RESHAPE)
        .filterIsInstance<EditorTool.MutableTool>().associateBy { it.toolId }
    internal val historyManager = OffsetMapHistoryManagerImpl()

    internal var currentActiveTool: EditorTool.MutableTool? = null
    internal var offsetMapFileStorage: OffsetMapStorage<ByteBuffer>? = null
    private var hasFreezeMask: Boolean = false

    private val toolsFlow = MutableStateFlow(emptyList<ReshapeToolItem>())
    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)
    internal val radiusFlow = MutableStateFlow(0f)
    /**
     * A null result is dropped by mapNotNull, so the last active tool stays. applyTool runs as a
     * side effect here, only while the flow is collected.
     */
    private val activeToolFlow = toolsRepository.getActiveToolState()
        .mapNotNull {
            return@mapNotNull when {
                isToolChangedCategoryMutableTool(it, CATEGORY) -> {
                    ((it as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool)
                        .also(::applyTool)
                }
                isOpacityChangedCategoryTool(it, CATEGORY) -> currentActiveTool
                isToolsApplied(
                    applyToolsState = applyToolsFlow.value,
                    isUserPremium = billingManager.isPremium().value
                ) -> currentActiveTool
                else -> null
            }
        }
        .stateIn(viewModelScope, WhileUiSubscribed, null)
    private val keepTipOnFlow = MutableStateFlow(false)
    private val innerStateFlow = combine(
        activeToolFlow, radiusFlow, ::InnerState
    ).stateIn(viewModelScope, WhileUiSubscribed, InnerState())
    /**
     * Premium, user data and keepTipOn are packed into a Triple because the typed combine
     * overloads take at most five flows.
     */
    val uiState = combine(
        toolsFlow,
        combine(
            billingManager.isPremium(), userDataRepository.getUserDataStream(), keepTipOnFlow, ::Triple
        ), innerStateFlow, applyToolsFlow, historyManager.state
    ) { tools, userData, innerState, applyToolsState, historyState ->
        val (isUserPremium, userDataState, keepTipOn) = userData

        // Mark premium tools only for users without premium
        var currentPremium = true
        // Net effect: isPremium = !isUserPremium && item.isPremium. A premium tool shows as
        // premium only for a non-premium user; any other case gives false.
        val updatedByFreezeTools = tools.map {
            if (isUserPremium || !it.isPremium) {
                currentPremium = false
            }

            val updatedTool = when (it) {
                is RegularItem -> it.copy(
                    isPremium = currentPremium,
                )

                is ExpandableItem -> it.copy(
                    isPremium = currentPremium,
                )

            }

            // The flag carries across iterations, so it must be reset before the next item.
            currentPremium = true
            return@map updatedTool
        }

        val activeTool = innerState.activeTool
        // Compared against the previous tool before currentActiveTool is overwritten below, so
        // this order must stay.
        var isToolChanged = activeTool != currentActiveTool
        var toolRadius = activeTool?.value?.toFloat() ?: innerState.radius
        // Writing radiusFlow here feeds back into innerStateFlow and this combine; a StateFlow
        // ignores a value equal to its current one, so the loop stops once the radius settles.
        radiusFlow.update { toolRadius }
        currentActiveTool = activeTool

        val isToolApplied = when {
            applyToolsState is ApplyToolsState.ToolsApplied -> true
            // A premium user waiting on payment is treated as having tools applied.
            isUserPremium && applyToolsState is ApplyToolsState.PaymentWaiting -> true
            else -> false
        }
        val shopData = (applyToolsState as? ApplyToolsState.StartShopScreen)?.shopData

        // Apply Undo\Redo Action
        when (val action = historyState.action) {
            is HistoryAction.UndoCalled -> {
                (action.data as OffsetMapHistoryData).let {
                    HistoryUndoRedoData(it.offsetMapDataBefore, it.currentTool, true)
                }
            }
            is HistoryAction.RedoCalled -> {
                (action.data as OffsetMapHistoryData).let {
                    HistoryUndoRedoData(it.offsetMapDataAfter, it.currentTool, false)
                }
            }
            else -> null
        }?.let {
            val offsetMapData = it.offsetMapData
            // Launched rather than awaited, so this state is emitted before the offset map is
            // restored; touch and zoom stay off while it loads.
            runWhenListenersDisabled {
                offsetMapFileStorage?.let {
                    surfaceManager.setReshapeOffsetMap(
                        it.getOffsetMap(offsetMapData.uri)
                    )
                }
            }

            // Clear Tools Data
            val recoveredTool = it.currentTool
            // The active tool is restored only when it is the tool recorded in the history entry.
            val recoveredActiveTool = currentActiveTool?.takeIf { it.toolId == recoveredTool }
            toolsRepository.run {
                // With no undo left this is the initial state, so every applied and premium tool
                // is cleared.
                if (!historyState.hasUndo) {
                    // Clean All
                    clearCurrentCategoryTools()
                    clearCurrentPremiumTools()
                } else if (it.isUndoAction) {
                    // Clean Current Tool
                    toolsRepository.getCurrentCategoryAppliedTools().value.filterNot {
                        offsetMapData.appliedTools.contains(it.toolId)
                    }.forEach { removeTool(it) }

                    // Clean Premium
                    val isHasPremium = toolsRepository.getCurrentPremiumTools().value.any {
                        offsetMapData.appliedTools.contains(it)
                    }
                    // Premium entries are cleared all at once, and only when none of them remain
                    // in the snapshot.
                    if (!isHasPremium) {
                        clearCurrentPremiumTools()
                    }
                } else {
                    // On redo, only the entry's tool is re-added and marked premium if it is one.
                    editorTools[recoveredTool]?.let {
                        addTool(it)
                        if (premiumTools.contains(it.toolId)) {
                            addCurrentPremiumTool(it.toolId)
                        }
                    }
                }
            }

            if (recoveredActiveTool != null) {
                toolsRepository.setOpacity(recoveredActiveTool, offsetMapData.radius.toInt())
                // The radius counts as changed if the snapshot's radius differs from the one
                // already shown.
                isToolChanged = isToolChanged || (toolRadius != offsetMapData.radius)
                radiusFlow.update { offsetMapData.radius }
                toolRadius = offsetMapData.radius
                toolsRepository.setActiveTool(recoveredActiveTool)
            }

            // Update freeze mask status
            updateFreezeMaskStatus(offsetMapData.hasFreezeMask)
        }

        // Resets the action so the same undo or redo is not replayed on the next emission; the
        // Idle emission this causes falls through the null branch.
        if (historyState.action !is HistoryAction.Idle) {
            historyManager._state.update { it.copy(action = HistoryAction.Idle()) }
        }

        // Create Ui State
        val hasAppliedTools = toolsRepository.getCurrentCategoryAppliedTools().value
            .any { it.toolId != EditorToolTypes.RESHAPE_FREEZE }
        var isShowTip = false
        val availableTipItems = resourceProvider.provideToolTipItems()
        currentActiveTool?.toolId.let { toolId ->
            isShowTip = availableTipItems.any {
                it.toolId == toolId
                    && toolId !in userDataState.toolsWithTipsShown
            }
        }
        // Records the tool as shown and sets keepTipOn, so the tip stays visible after later
        // emissions no longer find it unshown.
        if (isShowTip) {
            saveNewToolsWithTipsShown(false)
        }
        return@combine ReshapeToolsUiState(
            tools = updatedByFreezeTools,
            activeTool = activeTool,
            isToolApplied = isToolApplied,
            shopData = shopData,
            hasAppliedRadius = isToolChanged,
            hasUndo = historyState.hasUndo,
            hasRedo = historyState.hasRedo,
            radius = toolRadius,
            hasPremiumTool = isUserPremium.not()
                    && toolsRepository.getCurrentPremiumTools().value.isNotEmpty(),
            isShowTip = isShowTip || keepTipOn,
            tip = availableTipItems.find {
                 // Matched by toolName, not by toolId.
                 it.toolId.toolName == currentActiveTool?.toolId?.toolName
             },
            hasAppliedTools = hasAppliedTools
        )
    }
        .stateIn(viewModelScope, WhileUiSubscribed, ReshapeToolsUiState())
    /**
     * Deletes offset maps left in the cache directory by earlier instances.
     */
    internal val offsetMapStorageDir = File(getApplication<Application>().cacheDir, "offset_maps")
        .apply { deleteRecursively() }
    private val premiumTools = toolsProvider.providePremiumTools(EditorCategoryTypes.RESHAPE)
    private var lastGestureEvent: ReshapeGestureEvents? = null
    private var moveGestureStateCount = 0
    private val frameListener = PixelsBufferCallbackImpl.FrameListener {
        runWhenListenersDisabled(FrameListenerAction(this, it))
    }
    /**
     * Inner selection per expandable tool; applyTool reads it as the freeze flag.
     */
    private val expandableItemsSelections = mutableMapOf<EditorToolTypes, Boolean>()

    init {
        // Provide Tools
        val tools = resourceProvider.provideReshapeTools()
        // Premium is read once here; uiState re-derives the flags on every emission.
        val isUserUnPremium = billingManager.isPremium().value.not()
        val mutable = tools.mapNotNull {
            // Config entries without a matching mutable tool are skipped.
            if (editorTools[it.toolId] == null) {
                return@mapNotNull null
            }
            return@mapNotNull when (it) {
                is ReshapeToolConfig.Regular -> {
                    val isPremiumTool = isUserUnPremium
                            && premiumTools.contains(it.toolId)
                    return@mapNotNull RegularItem(
                        iconRes = it.iconRes,
                        nameRes = it.nameRes,
                        isSelected = false,
                        isPremium = isPremiumTool,
                        toolId = it.toolId
                    )
                }
                is ReshapeToolConfig.Expandable -> {
                    expandableItemsSelections[it.toolId] = false
                    val isPremiumTool = isUserUnPremium
                            && premiumTools.contains(it.toolId)
                    return@mapNotNull ExpandableItem(
                        firstIconRes = it.firstIconRes,
                        firstNameRes = it.firstNameRes,
                        secondIconRes = it.secondIconRes,
                        secondNameRes = it.secondNameRes,
                        isSelected = false,
                        isExpanded = false,
                        isFirstSelected = false,
                        isSecondSelected = false,
                        isPremium = isPremiumTool,
                        toolId = it.toolId
                    )
                }
            }
        }.toMutableList()
        // Candidate to pick first tool
        if (mutable.isNotEmpty()) {
            // Preselects the first tool and initialises the surface with it. Radius is value / 100
            // * 0.45, e.g. 50 gives 0.225.
            val selectedItem = mutable[0].let { copySelected(it, true) }
            mutable[0] = selectedItem
            editorTools[selectedItem.toolId]?.let {
                surfaceManager.initReshape(
                    tool = it,
                    zoomManager = zoomManager,
                    radius = it.value.toFloat() / 100f * 0.45f,
                    frameListener
                )
                toolsRepository.setActiveTool(it)
                zoomManager.configureZoomListener(CATEGORY, true)
            }
        }
        toolsFlow.update { mutable }
    }

    internal fun updateFreezeMaskStatus(newHasFreezeMask: Boolean) {
        val oldHasFreezeMask = hasFreezeMask
        hasFreezeMask = newHasFreezeMask
        // Update Freeze Tool Ui if state changed
        if (oldHasFreezeMask != newHasFreezeMask) {
            toolsFlow.update {
                it.map {
                    return@map when (it) {
                        is RegularItem -> it
                        is ExpandableItem -> {
                            // Calculate new Ui state
                            val isFreezeToolSelected = hasFreezeMask && it.isSelected
                            val isInnerSelected = expandableItemsSelections[it.toolId] ?: false
                            val newIsInnerSelected = isFreezeToolSelected && isInnerSelected
                            expandableItemsSelections[it.toolId] = newIsInnerSelected
                            // Freeze Tool if selected should have correct inner tool
                            activeToolFlow.value?.let { tool ->
                                if (tool.toolId == it.toolId && newIsInnerSelected != isInnerSelected) {
                                    applyTool(tool)
                                }
                            }
                            // Reset Freeze Tool selection if freeze mask became false
                            return@map it.copy(
                                isSelected = isFreezeToolSelected,
                                isExpanded = isFreezeToolSelected != it.isExpanded,
                                isFirstSelected = newIsInnerSelected,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The brush radius is value / 100 * 0.45, e.g. 100 gives 0.45. The gesture item and the
     * surface get the same value.
     */
    private fun applyTool(tool: EditorTool.MutableTool) {
        val radius = tool.value.toFloat() / 100f * 0.45f
        val toolId = tool.toolId
        gestureItemHolder.setCurrentItem(
            GestureItem.RoundedItem(
                toolId,
                radius = radius // Brush size
            )
        )
        val isFreezeToolSelected = expandableItemsSelections[toolId] ?: false
        surfaceManager.activateReshapeTool(tool, radius, isFreezeToolSelected)
    }

    // Disables touch and zoom listeners while the block runs on the IO dispatcher
    private fun runWhenListenersDisabled(block: () -> Unit) {
        // Listeners are re-enabled only after block completes; if block throws, the re-enable
        // calls are skipped.
        viewModelScope.launch {
            surfaceManager.configureReshapeTouchListener(false)
            zoomManager.configureZoomListener(CATEGORY, false)
            async(dispatcherProvider.IO) {
                block()
            }.await()
            surfaceManager.configureReshapeTouchListener(true)
            zoomManager.configureZoomListener(CATEGORY, true)
        }
    }

    fun selectItem(item: ReshapeToolItem) {
        saveNewToolsWithTipsShown(true)
        editorTools[item.toolId]?.let { toolsRepository.setActiveTool(it) }
        toolsFlow.update {
            it.map {
                copySelected(it, it.toolId == item.toolId)
            }
        }
    }

    /**
     * An expandable item can be selected only while a freeze mask exists; isSecondSelected follows
     * the requested selection anyway.
     */
    private fun copySelected(
        item: ReshapeToolItem,
        isSelected: Boolean
    ): ReshapeToolItem {
        return when (item) {
            is RegularItem -> return item.copy(
                isSelected = isSelected,
            )
            is ExpandableItem -> {
                val isFreezeToolSelected = hasFreezeMask && isSelected
                val isCurrentInnerSelected = expandableItemsSelections[item.toolId] ?: false
                val newIsFirstSelected = isFreezeToolSelected && isCurrentInnerSelected
                return item.copy(
                    isSelected = isFreezeToolSelected,
                    isExpanded = isFreezeToolSelected != item.isExpanded,
                    isFirstSelected = newIsFirstSelected,
                    isSecondSelected = isSelected,
                )
            }
        }
    }

    /**
     * true hides a tip kept on, false keeps it on. Either way the active tool is recorded as
     * shown; nothing is saved when there is none.
     */
    fun saveNewToolsWithTipsShown(isOpen: Boolean) {
        keepTipOnFlow.update { isOpen.not() }
        viewModelScope.launch {
            currentActiveTool?.toolId?.let { toolId ->
                userDataRepository.saveNewToolsWithTipsShown(toolId)
            }
        }
    }

    /**
     * Disables zoom and drops history and stored offset maps tied to this instance.
     */
    override fun onCleared() {
        zoomManager.configureZoomListener(CATEGORY, false)
        historyManager.clear()
        offsetMapFileStorage?.clearStorage()
    }

    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val gestureItemHolder: GestureItemHolder,
        val userDataRepository: UserDataRepository,
        val dispatcherProvider: DispatcherProviderImpl,
    )

}
