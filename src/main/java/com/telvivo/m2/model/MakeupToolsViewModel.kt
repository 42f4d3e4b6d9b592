/*
 * Drives the makeup category of the editor. The init block reads the available tools and the group
 * configs and builds the tool lists for each group, along with a toolId lookup in initialItems.
 * activeToolFlow turns the repository's active-tool state into the makeup tool to show, and pushes
 * a newly chosen tool to the surface as a side effect. uiState combines the groups, premium
 * status, user data, tip flag, active tool and apply state into one screen state. onSelectItem
 * writes selections back through the tools repository, and those changes reach the UI through
 * activeToolFlow.
 */
package com.telvivo.m2.model

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.R
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.DispatcherProvider
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.detection.entities.FaceMeshData
import com.telvivo.m2.holder.DetectedDataHolder
import com.telvivo.m2.holder.MasksHolder
import com.telvivo.m2.holder.SelectedFaceHolder
import com.telvivo.m2.holder.SourceImageHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderTool
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderType
import com.telvivo.m2.opengl.view.manager.MakeupSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool.MutableTool
import com.telvivo.m2.tools_common.model.EditorTool.OriginalTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.MakeupToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import java.nio.FloatBuffer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MakeupToolsViewModel(
    private val toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val toolsRepository: ToolsRepository,
    val surfaceManager: MakeupSurfaceManager,
    sourceImageHolder: SourceImageHolder,
    val selectedFaceHolder: SelectedFaceHolder,
    val hairDataHolder: DetectedDataHolder<FloatBuffer>,
    val zoomManager: SurfaceZoomManager,
    val masksHolder: MasksHolder,
    private val userDataRepository: UserDataRepository,
    val dispatcherProvider: DispatcherProvider,
) : ViewModel() {
    companion object {
        val CATEGORY = EditorCategoryTypes.MAKEUP
        /**
         * The selected item's type is checked against this set to fill isBrushTool in the UI
         * state.
         */
        private val brushTools = setOf(MakeupToolType.LIPS)

        /**
         * Any type without a branch here, such as EMPTY or ORIGINAL, maps to null, so callers skip
         * rendering for it.
         */
        fun toRenderType(type: MakeupToolType) = when (type) {
            MakeupToolType.FOUNDATION -> MakeupRenderType.FOUNDATION
            MakeupToolType.CONTOUR -> MakeupRenderType.CONTOUR
            MakeupToolType.BLUSH -> MakeupRenderType.BLUSH
            MakeupToolType.EYEBROWS -> MakeupRenderType.EYEBROWS
            MakeupToolType.EYESHADOW -> MakeupRenderType.EYESHADOW
            MakeupToolType.EYELASHES -> MakeupRenderType.EYELASHES
            MakeupToolType.EYELINER -> MakeupRenderType.EYELINER
            MakeupToolType.LIPS -> MakeupRenderType.LIPS
            else -> null
        }
    }

    val sourceUri: Uri = sourceImageHolder.originalUri

    /**
     * Holds the active tool from the last uiState emission. activeToolFlow falls back to it after
     * tools are applied, and uiState compares against it to compute activeToolChanged.
     */
    private var currentActiveTool: MutableTool? = null

    // Available tools per tool type. Preloaded in init.
    private val editorTools = mutableMapOf<EditorToolTypes, MutableTool>()
    /**
     * Maps toolId to item and holds only real tools, not the empty padding items or Original. Both
     * flows and MakeupFaceMeshListener use it to look up type and configs.
     */
    val initialItems = mutableMapOf<EditorToolTypes, MakeupToolItem>()

    /**
     * Tool lists are keyed by the position of each shown group, starting at 0.
     */
    private val groupedTools = mutableMapOf<Int, List<MakeupToolItem>>()
    private val emptyTool = MakeupToolItem(type = MakeupToolType.EMPTY)

    private val groupsToolsFlow = MutableStateFlow(GroupsToolsData<MakeupToolItem>())
    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)

    /**
     * The surface is activated only when a face mesh exists, and only while the flow is collected,
     * because it is shared with WhileUiSubscribed.
     */
    val activeToolFlow = toolsRepository.activeToolState
        .map { activeToolState ->
            when {
                activeToolState.isToolChangedCategoryMutableTool(CATEGORY) -> {
                    val activeTool = (activeToolState as ActiveToolState.ToolChanged)
                        .tool as MutableTool
                    initialItems[activeTool.toolId]?.let { item ->
                        toRenderType(item.type)?.let { toolType ->
                            doIfEnabled {
                                surfaceManager.activateMakeupTool(
                                    tool = MakeupRenderTool(
                                        type = toolType,
                                        data = item.configs,
                                        alpha = activeTool.value,
                                    )
                                )
                            }
                        }
                    }
                    activeTool
                }

                activeToolState.isOpacityChangedCategoryTool(CATEGORY) -> {
                    (activeToolState as ActiveToolState.OpacityChanged).tool
                }

                // After tools are applied, keeps showing the previously active tool instead of
                // null.
                applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> {
                    currentActiveTool
                }

                else -> null
            }
        }.stateIn(viewModelScope, WhileUiSubscribed, null)

    private val keepTipOnFlow = MutableStateFlow(false)
    val uiState = combine(
        groupsToolsFlow,
        combine(
            billingManager.isPremium(),
            userDataRepository.userDataStream,
            keepTipOnFlow
        ) { isPremium, userData, keepTipOn ->
            Triple(isPremium, userData, keepTipOn)
        },
        activeToolFlow,
        applyToolsFlow
    ) { groupsTools, other, activeTool, applyToolsState ->
        val (isPremium, userData, keepTipOn) = other
        // This value is fixed at construction and is not re-read when the face mesh flow changes.
        val isEnabled = isToolsEnabled

        // Takes the first applied tool whose item is premium. A dialog is requested only if the
        // user is not premium.
        val premiumToolItem = toolsRepository.currentCategoryAppliedTools.value
            .firstOrNull { initialItems[it.toolId]?.isPremium == true }

        // An item shows as premium only when it is premium and the user is not. Every item's
        // enabled flag is overwritten with the shared value.
        val updatedTools = groupsTools.tools.map {
            val isPremiumItem = it.isPremium && !isPremium
            it.copy(
                isPremium = isPremiumItem,
                isEnabled = isEnabled
            )
        }

        // Compared before currentActiveTool is overwritten. For example, going from null to tool X
        // gives true, and emitting X again gives false.
        val toolChanged =
            activeTool?.toolId != currentActiveTool?.toolId
        currentActiveTool = activeTool

        // Becomes ready once any applied tool belongs to the makeup category.
        val isReady = toolsRepository.currentCategoryAppliedTools.value
            .any { it.categoryId == CATEGORY }

        val selectedItem = updatedTools.firstOrNull { it.isSelected }

        val tipItems = resourceProvider.provideCategoryTipItems(CATEGORY)
        // Showing the tip records the category as shown and sets keepTipOnFlow to true. On the
        // next emission userData already contains the category, so showTip is false, but keepTipOn
        // keeps the tip visible until onSelectItem clears it.
        val showTip = tipItems != null && CATEGORY !in userData.categoriesWithTipsShown && isEnabled
        if (showTip) saveNewCategoryWithTipsShown(false)

        // showReset is false when no tool is active or when the active tool's item is Original.
        MakeupToolsUiState(
            groups = groupsTools.groups,
            tools = ToolsData(
                tools = updatedTools,
                scrollToolsToPosition = groupsTools.scrollToolsToPosition
            ),
            activeTool = activeTool,
            activeToolChanged = toolChanged,
            isReady = isReady,
            showReset = activeTool != null && initialItems[activeTool.toolId]?.type != MakeupToolType.ORIGINAL,
            showMessageNonPremiumDialog = premiumToolItem != null && !isPremium,
            showTip = keepTipOn || showTip,
            tipItems = tipItems,
            isToolsApplied = applyToolsState.isToolsApplied(isPremium),
            shopData = applyToolsState.getShopData(),
            isBrushTool = selectedItem?.type in brushTools
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, MakeupToolsUiState())

    /**
     * The init block below reads this value while building items, so the declaration must stay
     * above init.
     */
    private val isToolsEnabled: Boolean = selectedFaceHolder.faceMeshFlow.value != null

    init {
        val tools = toolsProvider.provideTools(CATEGORY)
        editorTools.putAll(tools.filterIsInstance<MutableTool>()
            .associateBy { it.toolId })
        val premiumToolIds = toolsProvider.providePremiumTools(CATEGORY)
        // Tools are flagged as premium only when billing does not report premium at construction
        // time.
        val needCheckPremium = true != billingManager.isPremium().value

        val groupToolConfigs = resourceProvider.provideMakeupTools()
        // Position counts only the groups that end up shown.
        var position = 0
        // Groups with no available tools are dropped, and position counts only the groups that are
        // kept. For example, with configs A (no tools), B and C, B gets position 0 and C gets
        // position 1.
        val groups = groupToolConfigs.mapNotNull { config ->
            val added = config.configs.any { it.toolId in editorTools.keys }
            if (!added) return@mapNotNull null

            val groupedConfigs = config.configs
                .filter { it.toolId in editorTools.keys }
                .map {
                    // Only tools listed by providePremiumTools are marked premium, and only for
                    // non-premium users.
                    val isPremiumTool = needCheckPremium && it.toolId in premiumToolIds
                    MakeupToolItem(
                        nameRes = it.nameRes,
                        configs = it.renderData,
                        thumbPath = it.thumbPath,
                        type = it.type,
                        isPremium = isPremiumTool,
                        isEnabled = isToolsEnabled,
                        toolId = it.toolId
                    )
                }
            // Each list has the layout: empty item, Original, empty item, then the group's tools.
            // Original starts selected with toolId UNDEFINED.
            val toolsList = if (groupedConfigs.isNotEmpty()) {
                mutableListOf<MakeupToolItem>().apply {
                    add(emptyTool)
                    add(
                        MakeupToolItem(
                            nameRes = R.string.Original,
                            type = MakeupToolType.ORIGINAL,
                            isSelected = true,
                            isEnabled = isToolsEnabled,
                            toolId = EditorToolTypes.UNDEFINED
                        )
                    )
                    add(emptyTool)
                    addAll(groupedConfigs)
                }
            } else return@mapNotNull null

            // Only the first kept group starts selected.
            val item = GroupToolItem(
                nameRes = config.nameRes,
                position = position,
                isSelected = position == 0,
                isEnabled = false,
                categoryId = CATEGORY
            )
            groupedTools[position] = toolsList
            // Only real tools are added here, so lookups for Original's UNDEFINED id return null.
            initialItems.putAll(groupedConfigs.associateBy { it.toolId })
            position++
            item
        }
        // The group at position 0 supplies the initial tool list. If no group was kept, the list
        // is empty.
        groupsToolsFlow.update {
            it.copy(groups = groups, tools = groupedTools[0] ?: emptyList())
        }
    }

    /**
     * Reads the repository state synchronously. Unlike activeToolFlow, it has no fallback to the
     * previous tool and no surface side effect. MakeupFaceMeshListener uses it to build its render
     * tool.
     */
    val activeTool: MutableTool?
        get() {
            val activeToolState = toolsRepository.activeToolState.value
            return when {
                activeToolState.isToolChangedCategoryMutableTool(CATEGORY) -> {
                    val tool = (activeToolState as ActiveToolState.ToolChanged).tool
                    if (tool is MutableTool) tool else null
                }

                activeToolState.isOpacityChangedCategoryTool(CATEGORY) -> {
                    (activeToolState as ActiveToolState.OpacityChanged).tool
                }

                else -> null
            }
        }


    /**
     * First removes applied tools of the same makeup type so that only one stays per type. It then
     * updates the premium list, and calls setActiveTool only after both lists are updated.
     */
    private fun activateTool(tool: MutableTool, item: MakeupToolItem) {
        clearCurrentAppliedTools(item.type)
        toolsRepository.addTool(tool)

        clearCurrentPremiumTools(item.type)
        // A tool is recorded as current premium only for a non-premium user whose tool is in the
        // premium set.
        if (item.isPremium && !billingManager.isPremium().value) {
            val premiumToolIds = toolsProvider.providePremiumTools(CATEGORY)
            if (tool.toolId in premiumToolIds) {
                toolsRepository.addCurrentPremiumTool(tool.toolId)
            }
        }

        toolsRepository.setActiveTool(tool)
    }

    /**
     * Resolves each applied toolId through initialItems to get its type, then through editorTools
     * to get the tool to remove. Ids missing from either map are skipped.
     */
    private fun clearCurrentAppliedTools(toolType: MakeupToolType) {
        val currentAppliedTools = toolsRepository.currentCategoryAppliedTools.value
        val toolsToRemove = currentAppliedTools
            .mapNotNull { initialItems[it.toolId] }
            .filter { it.type == toolType }
            .mapNotNull { editorTools[it.toolId] }
        toolsToRemove.forEach { toolsRepository.removeTool(it) }
    }

    /**
     * Keeps only the current premium ids whose type differs from toolType. For example, with
     * [lipsA, blushB] and LIPS, the result is [blushB]. Ids missing from initialItems are dropped
     * as well.
     */
    private fun clearCurrentPremiumTools(toolType: MakeupToolType) {
        val isPremiumApplied = toolsRepository.currentPremiumTools.value
        val premiumToolsToRemove = isPremiumApplied
            .mapNotNull { initialItems[it] }
            .filter { it.type != toolType }
        toolsRepository.clearCurrentPremiumTools()
        toolsRepository.addCurrentPremiumTools(premiumToolsToRemove.map { it.toolId })
    }

    /**
     * Runs the action only when a face mesh is present, otherwise it does nothing.
     */
    private fun doIfEnabled(action: (face: FaceMeshData) -> Unit) {
        selectedFaceHolder.faceMeshFlow.value?.let(action)
    }

    fun onSelectItem(item: MakeupToolItem) {
        // Choosing Original clears the tools and premium entries of the type of the currently
        // selected item, sets OriginalTool as active and deactivates that render type. Nothing
        // happens if no item is selected.
        if (item.type == MakeupToolType.ORIGINAL) {
            val activeTool = groupsToolsFlow.value.tools.firstOrNull { it.isSelected }
            if (activeTool != null) {
                clearCurrentAppliedTools(activeTool.type)
                clearCurrentPremiumTools(activeTool.type)
                toolsRepository.setActiveTool(OriginalTool)
                toRenderType(activeTool.type)?.let { renderType ->
                    doIfEnabled {
                        surfaceManager.deactivateMakeupTool(renderType)
                    }
                }
            }
        } else {
            // Items whose toolId has no MutableTool in editorTools are not activated, but they are
            // still marked selected below.
            editorTools[item.toolId]?.let { tool ->
                activateTool(tool, item)
            }
        }

        groupsToolsFlow.update { state ->
            val items = state.tools.map {
                // Empty padding items are never selected, even if their toolId matches.
                val toSelect = it.toolId == item.toolId && it.type != MakeupToolType.EMPTY
                it.copy(isSelected = toSelect)

            }
            state.copy(tools = items)
        }

        // Passing true clears keepTipOnFlow, which hides a tip that uiState kept on.
        saveNewCategoryWithTipsShown(true)
    }

    /**
     * Sets keepTipOnFlow to the opposite of tipsShown and saves the category as having shown its
     * tips, using viewModelScope.
     */
    private fun saveNewCategoryWithTipsShown(tipsShown: Boolean) {
        keepTipOnFlow.update { !tipsShown }
        viewModelScope.launch {
            userDataRepository.saveNewCategoryWithTipsShown(CATEGORY)
        }
    }

    /**
     * Bundles the dependencies passed when the view model is created. It holds a SurfaceHolder
     * rather than a MakeupSurfaceManager.
     */
    class FactoryBuilder(
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val sourceImageHolder: SourceImageHolder,
        val selectedFaceHolder: SelectedFaceHolder,
        val hairDataHolder: DetectedDataHolder<FloatBuffer>,
        val masksHolder: MasksHolder,
        val userDataRepository: UserDataRepository,
        val dispatcherProvider: DispatcherProviderImpl
    )
}
