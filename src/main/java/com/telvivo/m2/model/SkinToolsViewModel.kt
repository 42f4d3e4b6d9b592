/*
 * Builds the skin tool list and keeps one combined UI state for it, linking tool choice, opacity
 * changes and undo/redo to the shared ToolsRepository and the skin render surface. The init block
 * turns resource tool configs into items, activates the first tool on the surface when skin was
 * detected, and fills initialItems, which later lookups by tool id rely on. activeToolFlow reacts
 * to repository active-tool changes by activating the matching render type on the surface. uiState
 * merges premium status, user data, tips, items, the active tool, apply state and history. When a
 * history action arrives, uiState replays it against the repository and surface, then sets the
 * action back to Idle.
 */
package com.telvivo.m2.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.AppliedToolsData
import com.telvivo.m2.data.manager.AppliedToolsHistoryManagerImpl
import com.telvivo.m2.data.manager.HistoryAction
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.DetectedDataHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.SkinDetectedData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.renderer.skin.SkinRenderType
import com.telvivo.m2.opengl.view.manager.SkinSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorTool.MutableTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.tools_common.model.isNotDefault
import com.telvivo.m2.ui.items.SkinToolItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class SkinToolsViewModel(
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val toolsRepository: ToolsRepository,
    skinDataHolder: DetectedDataHolder<SkinDetectedData>,
    private val surfaceManager: SkinSurfaceManager,
    private val userDataRepository: UserDataRepository,
    private val billingManager: BillingManager,
) : ViewModel() {

    /**
     * Only MutableTool entries of the skin category are kept, keyed by toolId; if two share an id,
     * associateBy keeps the last one. Config items whose tool id is absent here are dropped in
     * init.
     */
    private val editorTools: Map<EditorToolTypes, MutableTool> = toolsProvider.provideTools(CATEGORY)
        .filterIsInstance<MutableTool>()
        .associateBy { it.toolId }

    /**
     * Ids that need premium, used both to lock items for non-premium users and to track applied
     * premium tools in the repository.
     */
    private val premiumTools: Set<EditorToolTypes> = toolsProvider.providePremiumTools(CATEGORY)

    /**
     * Last active tool seen by uiState, written on each uiState emission and read by
     * activeToolFlow, the history replay, the tip logic and saveNewToolsWithTipsShown.
     */
    private var currentActiveTool: MutableTool? = null

    /**
     * Filled in init only when skin was detected and at least one item exists; otherwise it stays
     * empty, and tool activation and history opacity replay find nothing.
     */
    private val initialItems: MutableMap<EditorToolTypes, SkinToolItem> = mutableMapOf()

    /**
     * Set once at the end of init; uiState maps it on every emission to drop the premium lock for
     * premium users.
     */
    private val toolsFlow: MutableStateFlow<List<SkinToolItem>> = MutableStateFlow(listOf())

    /**
     * Public so callers can record and trigger undo/redo; uiState reads its state and writes its
     * _state back to Idle.
     */
    val historyManager: AppliedToolsHistoryManagerImpl = AppliedToolsHistoryManagerImpl()

    //if we change Opacity we should update current tool
    private val activeToolFlow: StateFlow<MutableTool?> = toolsRepository
        .activeToolState
        .transform {
            // A tool change in this category activates that tool's render type on the surface,
            // with the item's render config and the tool value as opacity.
            val mutableTool = if (isToolChangedCategoryMutableTool(it, CATEGORY)) {
                val editorTool = (it as ActiveToolState.ToolChanged).tool as MutableTool

                initialItems[editorTool.toolId]?.let { item ->
                    item.toRenderType()?.let { renderType ->
                        surfaceManager.activateSkinTool(
                            type = renderType,
                            config = item.renderConfig,
                            opacity = editorTool.value,
                        )
                    }
                }

                editorTool
            } else if (isOpacityChangedCategoryTool(it, CATEGORY)) {
                // An opacity change in this category passes on the tool uiState last recorded.
                currentActiveTool
            } else if (isToolsApplied(
                    applyToolsState = applyToolsFlow.value,
                    isPremium = billingManager.isPremium().value,
                )
            ) {
                // Other states keep the current tool only while isToolsApplied holds for the apply
                // state and premium status; otherwise null is chosen, nothing is emitted, and the
                // flow keeps its previous value.
                currentActiveTool
            } else {
                null
            }

            if (mutableTool != null) {
                this.emit(mutableTool)
            }
        }
        .stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * Becomes true after saveNewToolsWithTipsShown(false), which keeps the tip shown even after
     * the tool is saved as seen in user data.
     */
    private val keepTipOnFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Read by both activeToolFlow and uiState to derive isToolsApplied and the shop data.
     */
    private val applyToolsFlow: MutableStateFlow<ApplyToolsState> =
        MutableStateFlow(ApplyToolsState.Idle)

    /**
     * The inner combine packs three sources into a Triple because the typed combine overloads take
     * at most five flows.
     */
    val uiState: StateFlow<SkinToolsUiState> = combine(
        combine(
            billingManager.isPremium(),
            userDataRepository.userDataStream,
            keepTipOnFlow
        ) { isPremium, userData, keepTipOn ->
            Triple(isPremium, userData, keepTipOn)
        },
        toolsFlow,
        activeToolFlow,
        applyToolsFlow,
        historyManager.state,
    ) { (isPremium, userData, keepTipOn),
        items,
        activeTool,
        applyToolsState,
        historyData,
        ->
        val isActiveToolChanged = activeTool != currentActiveTool
        // The comparison runs before the overwrite, so isActiveToolChanged is true only on the
        // emission where the active tool differs from the previous one.
        currentActiveTool = activeTool

        // An item shows the premium lock only when it is premium and the user is not; for a
        // premium user every lock is cleared.
        val itemsUpdatedWithPremium = items.map {
            it.copy(
                isPremium = it.isPremium && !isPremium,
            )
        }

        // Undo restores the data from before the action, redo the data from after it; both carry
        // the tool the action touched.
        val undoRedoData = when (val actionState = historyData.action) {
            is HistoryAction.UndoCalled -> {
                actionState.data.let {
                    UndoRedoDataWrapper(it.toolsDataBefore, it.currentTool, isUndoAction = true)
                }
            }

            is HistoryAction.RedoCalled -> {
                actionState.data.let {
                    UndoRedoDataWrapper(it.toolsDataAfter, it.currentTool, isUndoAction = false)
                }
            }

            else -> null
        }

        with(toolsRepository) {
            undoRedoData?.let { wrapper ->
                val (appliedToolsDataFromAction, currentToolFromAction, _) = wrapper
                // With nothing left to undo, all category and premium tools are cleared whatever
                // the direction, returning to the unedited state.
                if (!historyData.hasUndo) {
                    clearCurrentCategoryTools()
                    clearCurrentPremiumTools()
                } else {
                    if (undoRedoData.isUndoAction) {
                        // Undo removes each applied tool whose id is absent from the restored set;
                        // for example, applied {A, B} restored to {A} removes B.
                        currentCategoryAppliedTools.value
                            .filterNot {
                                it.toolId in appliedToolsDataFromAction.appliedTools
                            }
                            .forEach { editorTool ->
                                removeTool(editorTool)
                            }

                        // Premium tools are cleared only if none of them appears in the restored
                        // set; a single match keeps all of them.
                        val isCurrentPremiumToolsApplied = currentPremiumTools.value.any {
                            it in appliedToolsDataFromAction.appliedTools
                        }

                        if (!isCurrentPremiumToolsApplied) {
                            clearCurrentPremiumTools()
                        }
                    } else {
                        //on redo the current tool is added again
                        editorTools[currentToolFromAction.toolId]?.let { editorTool ->
                            addTool(editorTool)
                            // Premium tools are also tracked as current premium, which drives the
                            // restore button for non-premium users.
                            if (editorTool.toolId in premiumTools) {
                                addCurrentPremiumTool(editorTool.toolId)
                            }
                        }
                    }
                }

                // Reapplies the restored opacity through changeOpacity, which also adds or removes
                // the tool depending on whether the value differs from its default.
                initialItems[currentToolFromAction.toolId]
                    ?.toRenderType()
                    ?.let { renderType ->
                        changeOpacity(renderType, currentToolFromAction, appliedToolsDataFromAction.opacity)
                    }

                // The active tool is replaced with a copy carrying the restored opacity only when
                // the action touched the currently active tool.
                if (currentActiveTool?.toolId == currentToolFromAction.toolId) {
                    setActiveTool(
                        EditorTool.MutableTool(
                            categoryId = currentToolFromAction.categoryId,
                            toolId = currentToolFromAction.toolId,
                            config = currentToolFromAction.config,
                            value = appliedToolsDataFromAction.opacity,
                        )
                    )
                }
            }

            // After handling, the next emission sees Idle and maps to no wrapper, so the same
            // action is not replayed.
            if (historyData.action !is HistoryAction.Idle) {
                historyManager._state.update {
                    it.copy(action = HistoryAction.Idle())
                }
            }

            //Reset Button
            val isReseButtonVisible = currentCategoryAppliedTools.value.isNotEmpty()

            // A tip is visible only when the active tool has a tip item and the user has not yet
            // seen it; the tool is then saved as seen and keepTipOnFlow keeps the tip on.
            val toolsToTips = resourceProvider.provideToolTipItems()
            val tipsVisible = toolsToTips.any { toolTipItem ->
                (toolTipItem.toolId == currentActiveTool?.toolId) && (!userData.toolsWithTipsShown.contains(
                    currentActiveTool?.toolId
                ))
            }

            if (tipsVisible) {
                saveNewToolsWithTipsShown(false)
            }

            //Restore Button
            val isRestoreActive = !isPremium && currentPremiumTools.value.isNotEmpty()

            val showTips = keepTipOn || tipsVisible

            // Matched by toolName rather than by the toolId value itself.
            val tips = toolsToTips.find {
                it.toolId.toolName == currentActiveTool?.toolId?.toolName
            }

            SkinToolsUiState(
                tools = itemsUpdatedWithPremium,
                currentActiveTool = activeTool,
                isActiveToolChanged = isActiveToolChanged,
                isRestoreActive = isRestoreActive,
                showTips = showTips,
                tip = tips,
                isToolsApplied = isToolsApplied(applyToolsState, isPremium),
                shopData = applyToolsState.getShopData(),
                isUndoActive = historyData.hasUndo,
                isRedoActive = historyData.hasRedo,
                isReseButtonVisible = isReseButtonVisible,
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = SkinToolsUiState()
    )

    /**
     * Builds items in resource order, skipping configs with no matching editor tool; each item's
     * lock uses the premium status read at this moment.
     */
    init {
        val toolsItems = resourceProvider.provideSkinTools()

        // Read once here; items keep this flag even if detection changes later.
        val isSkinDetected = skinDataHolder.detectedData != null
        val isNotPremium = !billingManager.isPremium().value

        val toolsItemsUpdated = toolsItems.mapNotNull { toolConfig ->
            val tool = editorTools[toolConfig.toolId] ?: return@mapNotNull null
            SkinToolItem(
                id = toolConfig.iconResConfig,
                nameRes = toolConfig.nameRes,
                toolId = toolConfig.toolId,
                isPremium = isNotPremium && tool.toolId in premiumTools,
                isTipShown = false,
                renderConfig = toolConfig.renderConfig,
                isSkinDetected = isSkinDetected,
            )
        }.toMutableList()

        // Activation needs detected skin data; without it no tool becomes active and initialItems
        // stays empty.
        if (isSkinDetected && toolsItemsUpdated.isNotEmpty()) {
            val firstItem = toolsItemsUpdated[0]
            // Requires the first item to map to a render type; an id outside the mapped ordinals
            // throws at toRenderType()!!.
            editorTools[firstItem.toolId]?.let { firstTool ->
                val skinDetectionResult = skinDataHolder.detectedData!!
                // Activate the first tool when the app starts
                surfaceManager.initSkinTools(
                    skinDetectedData = skinDetectionResult,
                    type = firstItem.toRenderType()!!,
                    config = firstItem.renderConfig,
                    opacity = firstTool.value
                )
                toolsRepository.setActiveTool(firstTool)
            }

            // Only the first item starts with its tip flag set.
            toolsItemsUpdated[0] = firstItem.copy(isTipShown = true)

            initialItems.putAll(toolsItemsUpdated.associateBy { it.toolId })
        }

        toolsFlow.update { toolsItemsUpdated }
    }

    /**
     * Updates the surface and repository, then keeps the applied lists in step: a non-default
     * value adds the tool, plus its premium id if needed, and a default value removes both, so the
     * reset and restore buttons follow the slider.
     */
    fun changeOpacity(type: SkinRenderType, tool: MutableTool, opacity: Int) {
        surfaceManager.setSkinToolOpacity(type, opacity)
        toolsRepository.setOpacity(tool, opacity)
        val isToolValueNotDefault = tool.isNotDefault(opacity)
        val isPremiumTool = tool.toolId in premiumTools
        if (isToolValueNotDefault) {
            toolsRepository.addTool(tool)
            if (isPremiumTool) {
                toolsRepository.addCurrentPremiumTool(tool.toolId)
            }
        } else {
            toolsRepository.removeTool(tool)
            if (isPremiumTool) {
                toolsRepository.deleteCurrentPremiumTool(tool.toolId)
            }
        }
    }

    /**
     * Passing false keeps the tip on and true hides it; either way the current active tool is
     * saved as seen, asynchronously in viewModelScope.
     */
    fun saveNewToolsWithTipsShown(showTip: Boolean) {
        keepTipOnFlow.update { !showTip }
        viewModelScope.launch {
            currentActiveTool?.apply {
                userDataRepository.saveNewToolsWithTipsShown(toolId)
            }
        }
    }

    /**
     * requireNotNull throws when the ViewModel is created if the holder has no skin surface
     * manager yet.
     */
    class FactoryBuilder(
        private val toolsProvider: EditorToolsProvider,
        private val resourceProvider: ResourceProvider,
        private val toolsRepository: ToolsRepository,
        private val skinDataHolder: DetectedDataHolder<SkinDetectedData>,
        private val surfaceHolder: SurfaceHolder,
        private val userDataRepository: UserDataRepository,
        private val billingManager: BillingManager,
    ) {
        fun create(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                SkinToolsViewModel(
                    toolsProvider,
                    resourceProvider,
                    toolsRepository,
                    skinDataHolder,
                    requireNotNull(surfaceHolder.skinSurfaceManager),
                    userDataRepository,
                    billingManager,
                )
            }
        }
    }

    companion object {
        private val CATEGORY = EditorCategoryTypes.SKIN

        /**
         * Depends on declaration order in EditorToolTypes, so adding or reordering entries before
         * these shifts the mapping. Unmapped tools give null and are skipped by activation and
         * opacity replay.
         */
        fun SkinToolItem.toRenderType(): SkinRenderType? {
            // matched by the ordinal of the skin tool types
            return when (this.toolId.ordinal) {
                623 -> SkinRenderType.SMOOTH
                624 -> SkinRenderType.TAN
                625 -> SkinRenderType.UNDERTONE
                626 -> SkinRenderType.EVEN_TONE
                627 -> SkinRenderType.ANTI_REDNESS
                628 -> SkinRenderType.SOFT_LIGHT
                629 -> SkinRenderType.SATURATION
                630 -> SkinRenderType.MATTE
                else -> null
            }
        }
    }

    /**
     * Pairs the restored data with the touched tool; isUndoAction selects the repository replay
     * path in uiState.
     */
    private data class UndoRedoDataWrapper(
        val appliedToolsData: AppliedToolsData,
        val currentTool: MutableTool,
        val isUndoAction: Boolean,
    )
}
