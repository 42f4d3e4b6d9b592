/*
 * Drives the body-editing tool panel: it builds tool items from the category's mutable tools and
 * resource configs, then merges billing, user data, tip, muscle-map progress, remote error, active
 * tool, apply state and undo/redo history into one BodyToolsUiState. Selecting a tool makes it
 * active in ToolsRepository, and for the muscles tool it starts a one-time remote muscle-map
 * request. Undo and redo actions are handled inside the uiState combine lambda, which restores
 * applied tools and opacity and then resets the history to Idle. currentActiveTool and
 * isCategoryTipShown are shared between that lambda and the tip-saving methods, so what tip
 * persistence records depends on the lambda's last run.
 */
package com.telvivo.m2.model

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.AppliedToolsData
import com.telvivo.m2.data.manager.AppliedToolsHistoryData
import com.telvivo.m2.data.manager.AppliedToolsHistoryManagerImpl
import com.telvivo.m2.data.manager.HistoryAction
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.detection.entities.BodyExtraPointType
import com.telvivo.m2.detection.entities.BodyExtraType
import com.telvivo.m2.holder.DetectedDataHolder
import com.telvivo.m2.holder.GridHolder
import com.telvivo.m2.holder.SourceImageHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.BodyDetectedData
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.shapes.BodyGrid
import com.telvivo.m2.opengl.view.manager.BodySurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.settings.ProdSettingsManager
import com.telvivo.m2.settings.SettingsProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.tools_common.model.isNotDefault
import com.telvivo.m2.ui.items.BodyToolItem

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * toolsProvider and resourceProvider are not stored as properties; they are only read by property
 * initializers and init while the view model is being built.
 */
class BodyToolsViewModel(
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val toolsRepository: ToolsRepository,
    private val bodyDataHolder: DetectedDataHolder<BodyDetectedData>,
    private val surfaceManager: BodySurfaceManager,
    private val userDataRepository: UserDataRepository,
    private val billingManager: BillingManager,
    private val sourceImageHolder: SourceImageHolder,
    private val settingsProvider: SettingsProvider,
    private val remoteToolsRepository: RemoteApplyToolsRepository,
) : ViewModel() {
    private companion object {
        /**
         * This one category keys the tool, premium-tool and category-tip providers and the entry
         * saved in the user's shown-category-tips data.
         */
        val CATEGORY = EditorCategoryTypes.BODY

        val BODY_EXTRA_TYPES = listOf(
            // face
            BodyExtraPointType.NOSE_CENTER,
            // body
            BodyExtraPointType.TORSO_TOP_LEFT,
            BodyExtraPointType.TORSO_TOP_RIGHT,
            BodyExtraPointType.TORSO_BOTTOM_LEFT,
            BodyExtraPointType.TORSO_BOTTOM_RIGHT,
            BodyExtraPointType.TORSO_CENTER_TOP,
            BodyExtraPointType.TORSO_CENTER_LEFT,
            BodyExtraPointType.TORSO_CENTER_RIGHT,
            BodyExtraPointType.TORSO_CENTER_BOTTOM,
            // arms
            BodyExtraPointType.ELBOW_LEFT,
            BodyExtraPointType.ELBOW_RIGHT,
            BodyExtraPointType.WRIST_LEFT,
            BodyExtraPointType.WRIST_RIGHT,
            // legs
            BodyExtraPointType.KNEE_LEFT,
            BodyExtraPointType.KNEE_RIGHT,
            BodyExtraPointType.ANKLE_LEFT,
            BodyExtraPointType.ANKLE_RIGHT
        )
    }

    /**
     * Only mutable tools are kept, keyed by tool id in provider order; item building, tip lookup
     * and redo all drop any id that is missing from this map.
     */
    private val editorTools = toolsProvider.provideTools(CATEGORY)
        .filterIsInstance<EditorTool.MutableTool>()
        .associateByTo(LinkedHashMap()) { it.toolId }

    /**
     * Membership here decides whether adding or removing an applied tool also updates
     * ToolsRepository's current premium tools.
     */
    private val premiumTools = toolsProvider.providePremiumTools(CATEGORY)
    /**
     * Filled only in init and only when detection data exists, so without a detected body
     * changeOpacity skips the surface update for every tool.
     */
    private val initialItems = LinkedHashMap<EditorToolTypes, BodyToolItem>()

    private val toolsFlow = MutableStateFlow(emptyList<BodyToolItem>())
    private val historyManager = AppliedToolsHistoryManagerImpl()

    /**
     * The active tool from the previous uiState emission; the combine compares it with the
     * incoming tool to set isNewToolSelected, and the tip-saving methods read it.
     */
    private var currentActiveTool: EditorTool.MutableTool? = null

    /**
     * Set by the combine whenever it shows a tip; saveNewCategoryWithTipsShown does nothing unless
     * the category tip was the one shown.
     */
    private var isCategoryTipShown = false

    /**
     * Null active tools are filtered out, so after the first tool is chosen this flow keeps the
     * last non-null tool; it is null only before that.
     */
    private val activeToolFlow = toolsRepository.activeToolState
        .mapNotNull { it.activeTool }
        .stateIn(viewModelScope, WhileUiSubscribed, null)

    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)

    /**
     * The save methods set this to the negation of their keepTipOn argument; while it is true the
     * tip stays visible even when the combine no longer picks one.
     */
    private val keepTipOnFlow = MutableStateFlow(false)

    private val musclesProgressFlow = MutableStateFlow(false)
    private var musclesJob: Job? = null
    /**
     * A non-null result means the muscle map is already loaded, which stops onSelectItem from
     * requesting it again; onCleared recycles it.
     */
    private var musclesResult: Bitmap? = null

    private val remoteErrorFlow = MutableStateFlow<RemoteErrorData?>(null)

    /**
     * Assigned once in init and used as the skin-mask input of the muscle-map request and in
     * remote cleanup.
     */
    private val skinMaskData: ImageData

    /**
     * combine accepts at most five flows with a typed lambda, so the user, billing and progress
     * flows are first folded into InternalState and then combined with the tools, active tool,
     * apply and history flows.
     */
    val uiState = combine(
        combine(
            billingManager.isPremium(),
            userDataRepository.userDataStream,
            keepTipOnFlow,
            musclesProgressFlow,
            remoteErrorFlow,
        ) { isPremium, userData, keepTip, isMusclesInProgress, remoteError ->
            InternalState(
                userData = userData,
                isPremium = isPremium,
                keepTip = keepTip,
                isMusclesInProgress = isMusclesInProgress,
                remoteError = remoteError,
            )
        },
        toolsFlow,
        activeToolFlow,
        applyToolsFlow,
        historyManager.state,
    ) { state, items, activeTool, applyToolsState, historyState ->
        val userData = state.userData
        val isPremium = state.isPremium

        // True only when the tool differs from the one seen on the previous emission, so later
        // emissions for the same tool report false.
        val isNewToolSelected = activeTool != currentActiveTool
        currentActiveTool = activeTool

        // The premium badge is kept only for non-premium users, and the new badge only until the
        // tool id appears in newPressedTools. For example, a premium-badged item becomes false
        // once billing reports premium.
        val newItems = items.map {
            val isNew = !userData.newPressedTools.contains(it.toolId)
            it.copy(
                isPremium = it.isPremium && !isPremium,
                isNew = it.isNew && isNew,
            )
        }

        // Undo restores the applied-tools data recorded before the change, and redo restores the
        // data recorded after it; the cast expects every history entry to be
        // AppliedToolsHistoryData.
        val undoRedoAction = when (val action = historyState.action) {
            is HistoryAction.UndoCalled -> {
                val actionData = action.data as AppliedToolsHistoryData

                UndoRedoDataWrapper(
                    appliedToolsData = actionData.toolsDataBefore,
                    currentTool = actionData.currentTool,
                    isUndoAction = true,
                )
            }

            is HistoryAction.RedoCalled -> {
                val actionData = action.data as AppliedToolsHistoryData

                UndoRedoDataWrapper(
                    appliedToolsData = actionData.toolsDataAfter,
                    currentTool = actionData.currentTool,
                    isUndoAction = false,
                )
            }

            else -> {
                null
            }
        }

        undoRedoAction?.run {
            val (appliedToolsData, tool, isUndoAction) = this
            val appliedTools = appliedToolsData.appliedTools

            // With no undo left the history is back at its start, so every category and premium
            // tool is cleared instead of comparing against the restored list.
            if (!historyState.hasUndo) {
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.clearCurrentPremiumTools()
            } else if (isUndoAction) {
                // for undo, remove tools, which are not in applied tools
                val toDelete = toolsRepository.currentCategoryAppliedTools.value
                    .filter { it.toolId !in appliedTools }

                toDelete.forEach {
                    toolsRepository.removeTool(it)
                }

                // for undo, clear premium tools when none of them is applied
                val deletePremiumIds = toolsRepository.currentPremiumTools.value
                    .any { it in appliedTools }

                if (!deletePremiumIds) {
                    toolsRepository.clearCurrentPremiumTools()
                }
            } else {
                // if it is redo action, add missed tool
                editorTools[tool.toolId]?.let {
                    // Redo only re-adds the recorded tool; the changeOpacity call below removes it
                    // again if the restored opacity is the tool's default.
                    toolsRepository.addTool(it)
                    val toolId = it.toolId

                    if (toolId in premiumTools) {
                        toolsRepository.addCurrentPremiumTool(toolId)
                    }
                }
            }

            // also change opacity
            changeOpacity(tool, appliedToolsData.opacity)

            // set current active tool again with the restored opacity
            if (tool.toolId == currentActiveTool?.toolId) {
                // The copy carries the restored opacity, so the active tool state matches the
                // value restored by undo or redo.
                toolsRepository.setActiveTool(tool.copy(opacity = appliedToolsData.opacity))
            }
        }

        // Resetting to Idle consumes the action; otherwise the next emission of any other combined
        // flow would see the same undo or redo and apply it again.
        if (historyState.action !is HistoryAction.Idle) {
            historyManager.reportAction(HistoryAction.Idle())
        }

        // Any applied tool in the category turns on scrolling in the UI state.
        val isApplying = toolsRepository.currentCategoryAppliedTools.value.isNotEmpty()
        // The active tool's own tip has priority. Otherwise the category tip is used, and it
        // counts as a category tip only if the category is not yet in categoriesWithTipsShown and
        // the tip has data.
        val currentTipData = currentActiveTool?.toolId?.let(tipItems::get)?.data
        val (data, isCategoryTip) = currentTipData?.let {
            Pair(it, false)
        } ?: run {
            val categoryTip = categoryTipItems
            val isCategoryTip = CATEGORY !in userData.categoriesWithTipsShown &&
                    categoryTip?.data != null

            Pair(categoryTip?.data, isCategoryTip)
        }

        // A tool tip counts only if the active tool has a tip entry and its id is not yet in
        // toolsWithTipsShown.
        val isToolTip = currentActiveTool?.toolId?.let(tipItems::get) != null &&
                currentActiveTool?.toolId !in userData.toolsWithTipsShown

        val selectedTool = currentActiveTool
        // A tip is suppressed when no tool is selected or the tool's body region was not detected.
        // For example, an unseen tool tip for a tool whose waist points are empty gives showTip
        // false.
        val showTip = data != null && (isCategoryTip || isToolTip) &&
                selectedTool != null && !noDetectedPoints(selectedTool)

        // A shown tip is saved as shown immediately, with keepTipOn false, which sets
        // keepTipOnFlow true. Later emissions then keep the tip visible through keepTip, although
        // isToolTip has become false.
        if (showTip) {
            isCategoryTipShown = isCategoryTip

            if (isCategoryTip) {
                saveNewCategoryWithTipsShown(false)
            }
            saveNewToolsWithTipsShown(false)
        }

        // The premium dialog is raised for non-premium users as soon as any premium tool is
        // currently applied.
        val showPremiumDialog = !isPremium && toolsRepository.currentPremiumTools.value.isNotEmpty()
        val isMusclesSelected = activeTool?.toolId == EditorToolTypes.BODY_MUSCLES

        // showFaceTip reports missing detection for the active tool, the same check that
        // suppresses the regular tip.
        BodyToolsUiState(
            items = newItems,
            activeTool = activeTool,
            isNewToolSelected = isNewToolSelected,
            showPremiumDialog = showPremiumDialog,
            showTip = state.keepTip || showTip,
            tipData = data,
            isToolsApplied = isToolsApplied(applyToolsState, isPremium),
            shopData = getShopData(applyToolsState),
            canUndo = historyState.hasUndo,
            canRedo = historyState.hasRedo,
            showScroll = isApplying,
            showFaceTip = activeTool != null && noDetectedPoints(activeTool),
            isNonPremiumUser = !isPremium,
            isMusclesInProgress = state.isMusclesInProgress,
            remoteError = state.remoteError,
            isMusclesSelected,
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, BodyToolsUiState())

    val gridHolder = GridHolder<BodyGrid>()

    private val categoryTipItems = resourceProvider.provideCategoryTipItems(CATEGORY)

    /**
     * Keeps only tips whose tool exists in editorTools, keyed by tool id, so tips for other tools
     * are never looked up.
     */
    private val tipItems = resourceProvider.provideToolTipItems()
        .mapNotNull { item -> editorTools[item.toolId]?.let { Pair(item.toolId, item) } }
        .toMap()

    /**
     * Configs without a matching mutable tool are skipped, and every item is disabled when no body
     * was detected.
     */
    init {
        val configs = resourceProvider.provideBodyTools()
        // Premium state is read once here; uiState can later remove a premium badge but never add
        // one.
        val isNonPremiumUser = !billingManager.isPremium().value

        val items = configs.mapNotNull { config ->
            editorTools[config.toolId]?.let { tool ->
                val isPremium = isNonPremiumUser && tool.toolId in premiumTools
                val isEnabled = bodyDataHolder.detectedData != null

                BodyToolItem(
                    iconRes = config.iconRes,
                    textRes = config.nameRes,
                    isPremium = isPremium,
                    isSelected = false,
                    isNew = config.isNew,
                    isEnabled = isEnabled,
                    renderConfig = config.renderConfig,
                    toolId = config.toolId,
                )
            }
        }.toMutableList()

        // select first item and remember the initial items
        if (bodyDataHolder.detectedData != null && items.isNotEmpty()) {
            // Only the first item starts selected, and only when a body was detected; otherwise
            // initialItems stays empty.
            items[0] = items[0].copy(isSelected = true)

            initialItems.putAll(items.associateBy { it.toolId })
        }

        toolsFlow.value = items
        // When no skin mask was detected, a 1x1 ARGB_8888 bitmap is used instead; the second
        // ImageData value is the current time in milliseconds as a string.
        skinMaskData = ImageData(
            bodyDataHolder.detectedData?.skinMask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
            System.currentTimeMillis().toString(),
        )
    }

    // true when the body part edited by the tool was not detected
    private fun noDetectedPoints(tool: EditorTool.MutableTool): Boolean {
        // Without detection data, every tool counts as having no detected points.
        val bodyPoints = bodyDataHolder.detectedData?.bodyPoints ?: return true

        // ordinals of the body part tools in EditorToolTypes
        return when (tool.toolId.ordinal) {
            // Each listed ordinal is checked against one BodyExtraType region; every other tool
            // returns false and is never treated as undetected.
            647 -> bodyPoints.isEmpty(BodyExtraType.WAIST)
            648 -> bodyPoints.isEmpty(BodyExtraType.BELLY)
            649 -> bodyPoints.isEmpty(BodyExtraType.CHEST)
            650 -> bodyPoints.isEmpty(BodyExtraType.HIPS)
            651 -> bodyPoints.isEmpty(BodyExtraType.LEGS)
            652 -> bodyPoints.isEmpty(BodyExtraType.SHOULDERS)
            653 -> bodyPoints.isEmpty(BodyExtraType.ARMS)
            654 -> bodyPoints.isEmpty(BodyExtraType.CALVES)
            655 -> bodyPoints.isEmpty(BodyExtraType.ANKLES)
            else -> false
        }
    }

    /**
     * Both the previously selected tool and the newly selected one are saved as pressed if they
     * still carry the new badge. Only the matching item is marked selected, tips are saved with
     * keepTipOn true, and the tool is made active. For the muscles tool, the remote request starts
     * only while no result exists.
     */
    fun onSelectItem(context: Context, toolId: EditorToolTypes) {
        // mark the previously selected tool as pressed
        val lastSelectedTool = toolsFlow.value.find(BodyToolItem::isSelected)
        if (lastSelectedTool != null && lastSelectedTool.isNew) {
            viewModelScope.launch { userDataRepository.saveNewPressedTools(lastSelectedTool.toolId) }
        }

        // select the tool
        toolsFlow.value = toolsFlow.value.map {
            val isSelected = it.toolId == toolId
            if (isSelected && it.isNew) {
                viewModelScope.launch {
                    userDataRepository.saveNewPressedTools(it.toolId)
                }
            }

            it.copy(isSelected = isSelected)
        }

        // save tip for the tool and category
        saveNewCategoryWithTipsShown(true)
        saveNewToolsWithTipsShown(true)

        editorTools[toolId]?.let { toolsRepository.setActiveTool(it) }

        // the muscle map is loaded only once
        if (toolId != EditorToolTypes.BODY_MUSCLES || musclesResult != null) return

        // Re-entering onSelectItem for a non-muscles tool returns before reaching the muscles
        // branch, so this cannot start another request.
        val restorePreviousSelection: () -> Unit = {
            lastSelectedTool
                ?.takeIf { it.toolId != EditorToolTypes.BODY_MUSCLES }
                ?.let { onSelectItem(context, it.toolId) }
        }
        // Failure hides the progress, publishes the error and reselects the previously selected
        // tool, unless that was the muscles tool.
        val onFail = { error: RemoteErrorData ->
            musclesProgressFlow.value = false
            remoteErrorFlow.value = error
            restorePreviousSelection()
        }

        // Any earlier request job is cancelled before a new one is launched.
        musclesJob?.cancel()
        musclesJob = viewModelScope.launch {
            musclesProgressFlow.value = true

            // Errors are routed to onFail through the callback parameter; the returned value is
            // stored as the muscle-map result.
            musclesResult = remoteToolsRepository.getMuscleMap(
                image = sourceImageHolder.originalImageData,
                skinMask = skinMaskData,
                callback = onFail,
            )

            // Progress is cleared here after the call returns, separately from the failure path in
            // onFail.
            musclesProgressFlow.value = false
        }
    }

    override fun onCleared() {
        // NonCancellable keeps the cleanup running after the scope is cancelled
        viewModelScope.launch(NonCancellable) {
            // cancel tasks
            val hasMusclesTask = musclesJob?.let { it.isActive || it.isCancelled } ?: false

            if (hasMusclesTask) {
                // The original image data identifies which remote tasks to cancel.
                remoteToolsRepository.cancelAllTasks(sourceImageHolder.originalImageData)
                musclesJob?.cancel()
            }

            // delete images
            remoteToolsRepository.deleteImage(sourceImageHolder.originalImageData)
            remoteToolsRepository.deleteImage(skinMaskData)
            remoteToolsRepository.clear()
        }

        // clear local data
        musclesResult?.recycle()

        // Local cleanup runs synchronously, while the remote cleanup above runs in its own
        // coroutine.
        gridHolder.grid = null
    }

    /**
     * Acts only when the combine last showed the category tip. keepTipOn true, passed on tool
     * selection, clears keepTipOnFlow; false keeps the tip visible.
     */
    fun saveNewCategoryWithTipsShown(keepTipOn: Boolean) {
        if (!isCategoryTipShown) return

        keepTipOnFlow.value = !keepTipOn

        viewModelScope.launch {
            userDataRepository.saveNewCategoryWithTipsShown(CATEGORY)
        }
    }

    /**
     * Unlike the category variant, this always updates keepTipOnFlow. The saved id is read from
     * currentActiveTool when the coroutine runs, so it follows the tool last seen by uiState.
     */
    fun saveNewToolsWithTipsShown(keepTipOn: Boolean) {
        keepTipOnFlow.value = !keepTipOn

        viewModelScope.launch {
            currentActiveTool?.toolId?.let {
                userDataRepository.saveNewToolsWithTipsShown(it)
            }
        }
    }

    /**
     * Pushes the value to the render surface through the initial item's render config, records the
     * opacity, then adds or removes the tool from the applied set depending on whether percent
     * differs from its default. The premium set is updated the same way, so redoing a premium tool
     * to a non-default opacity adds both the tool and its id.
     */
    private fun changeOpacity(tool: EditorTool.MutableTool, percent: Int) {
        val item = initialItems[tool.toolId]
        if (item != null) {
            val renderConfig = item.renderConfig
            surfaceManager.setBodyToolMight(renderConfig.type, percent)

            if (item.isNew) {
                viewModelScope.launch {
                    userDataRepository.saveNewPressedTools(item.toolId)
                }
            }
        }

        toolsRepository.setOpacity(tool, percent)

        // update tools
        if (tool.isNotDefault(percent)) {
            toolsRepository.addTool(tool)

            val toolId = tool.toolId
            if (toolId in premiumTools) {
                toolsRepository.addCurrentPremiumTool(toolId)
            }
        } else {
            toolsRepository.removeTool(tool)

            val toolId = tool.toolId
            if (toolId in premiumTools) {
                toolsRepository.deleteCurrentPremiumTool(toolId)
            }
        }
    }

    /**
     * Destructured in declaration order (data, tool, undo flag) by the undo/redo block, so the
     * order of these fields matters.
     */
    private data class UndoRedoDataWrapper(
        val appliedToolsData: AppliedToolsData,
        val currentTool: EditorTool.MutableTool,
        val isUndoAction: Boolean,
    )

    /**
     * Carries the constructor arguments, but with a SurfaceHolder and a ProdSettingsManager where
     * the view model takes a BodySurfaceManager and a SettingsProvider.
     */
    class FactoryBuilder(
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val toolsRepository: ToolsRepository,
        val bodyDataHolder: DetectedDataHolder<BodyDetectedData>,
        val surfaceHolder: SurfaceHolder,
        val userDataRepository: UserDataRepository,
        val billingManager: BillingManager,
        val sourceImageHolder: SourceImageHolder,
        val settingsProvider: ProdSettingsManager,
        val remoteToolsRepository: RemoteApplyToolsRepository,
    )
}
