/*
 * Builds the UI state for the sculpt tool category by combining the tool groups with premium
 * status, user data, the active tool, the applied-tools state and preview/banner flags. On
 * construction, the category's tools are grouped by resource config and the first group is
 * published. When the repository reports a new sculpt tool, the tool is pushed to the sculpt
 * surface together with the current face points. Each uiState emission stores the emitted tool in
 * currentActiveTool, which the next emission of both flows compares against. The face points are
 * read on demand rather than observed.
 */
package com.telvivo.m2.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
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
import com.telvivo.m2.detection.entities.FacePoints
import com.telvivo.m2.holder.SelectedFaceHolder
import com.telvivo.m2.holder.SourceImageHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.view.manager.SculptSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.SculptToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SculptToolsViewModel internal constructor(
    private val toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val billingManager: BillingManager, private val toolsRepository: ToolsRepository,
    private val surfaceManager: SculptSurfaceManager,
    private val sourceImageHolder: SourceImageHolder,
    private val selectedFaceHolder: SelectedFaceHolder,
    private val zoomManager: SurfaceZoomManager,
    private val userDataRepository: UserDataRepository,
    private val dispatcherProvider: DispatcherProvider,
) : ViewModel() {

    /**
     * Holds the tool from the last uiState emission and is written only inside uiState.
     * activeToolFlow returns it to keep the tool on opacity changes, and showToolSettings compares
     * the next tool against it.
     */
    private var currentActiveTool: EditorTool.MutableTool? = null

    private val groupsToolsFlow = MutableStateFlow(GroupsToolsData<SculptToolItem>())

    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)

    private val previewEnabledFlow = MutableStateFlow(false)

    private val showBannerFlow = MutableStateFlow(false)

    /**
     * Preview and banner flags are merged into one flow so that the outer combine stays at five
     * inputs, which is the largest typed combine overload in kotlinx.coroutines. The premium, user
     * data and tip flags are grouped into a Triple for the same reason.
     */
    private val previewAndBannerFlow = combine(
        previewEnabledFlow,
        showBannerFlow,
        ::PreviewAndBannerWrapper
    ).stateIn(viewModelScope, WhileUiSubscribed, PreviewAndBannerWrapper())

    /**
     * The map block has side effects: a newly chosen sculpt MutableTool is activated on the
     * surface and its value is applied as opacity. This happens only when face points exist;
     * without them the tool is still emitted but nothing is drawn.
     */
    val activeToolFlow = toolsRepository.activeToolState.map { state ->
        if (state.isToolChangedCategoryMutableTool(CATEGORY)) {
            ((state as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool)
                .also {
                    facePoints?.let { points ->
                        val landscape = sourceImageHolder.isLandscape
                        surfaceManager.activateSculptTool(it.toolId, points, landscape)
                        surfaceManager.setSculptOpacity(it.value, it.toolId)
                    }
                }
        } else if (state.isOpacityChangedCategoryTool(CATEGORY)) {
            // An opacity change in this category keeps the previously emitted tool instead of
            // clearing it.
            currentActiveTool
        } else if (applyToolsFlow.value.isToolsApplied(billingManager.isPremium.value)) {
            // Once tools count as applied for the current premium status, the last tool stays
            // active. Any other state clears it to null.
            currentActiveTool
        } else {
            null
        }
    }.stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * Keeps the tips button visible after the category has been recorded as shown. Otherwise the
     * next userData emission would hide it again right away.
     */
    private val keepTipOnFlow = MutableStateFlow(false)

    val uiState: StateFlow<SculptToolsUiState> = combine(
        groupsToolsFlow,
        combine(
            billingManager.isPremium,
            userDataRepository.userDataStream,
            keepTipOnFlow
        ) { isPremium, userData, keepTipOn ->
            Triple(isPremium, userData, keepTipOn)
        },
        activeToolFlow,
        applyToolsFlow,
        previewAndBannerFlow
    ) { groupsData, (isPremium, userData, keepTipOn), tool, applyToolsState, previewAndBanner ->

        val hasFacePoints = facePoints != null
        // A null tipItems means the category has no tips, so the new-category tip logic stays off.
        val tipItems = resourceProvider.provideCategoryTipItems(CATEGORY)
        // Tips are shown once per category, and only when a face is available
        val showTipsForNewCategory = tipItems != null
                && CATEGORY !in userData.categoriesWithTipsShown
                && hasFacePoints

        // Every item has isSelected reset to false here, whatever the init block set. The premium
        // star is kept only for non-premium users, and availability follows whether face points
        // exist.
        SculptToolsUiState(
            groups = groupsData.groups,
            tools = groupsData.tools
                .map { toolItem ->
                    toolItem.copy(
                        isPremium = toolItem.isPremium && !isPremium,
                        isSelected = false,
                        isAvailable = hasFacePoints
                    )
                },
            activeTool = tool,
            showToolSettings = tool?.toolId != currentActiveTool?.toolId,
            showPreviewButton = previewAndBanner.isPreviewEnabled
                    || toolsRepository.currentCategoryAppliedTools.value.isNotEmpty(),
            showFaceSelectionButton = hasFacePoints,
            showGoPremiumBanner = previewAndBanner.showBanner && !isPremium,
            showTipsToolsButton = keepTipOn || showTipsForNewCategory,
            tipItems = tipItems,
            isToolsApplied = applyToolsState.isToolsApplied(isPremium),
            shopData = applyToolsState.getShopData()
        ).also {
            // This assignment must come after showToolSettings is computed. For example, if the
            // last tool had id A and B arrives, the settings show. If an opacity change returns
            // the same tool, the ids match and they stay hidden.
            currentActiveTool = tool
            // Runs only on the emission where tips first qualify. Passing false sets keepTipOnFlow
            // to true and persists the category as shown.
            showTipsForNewCategory.takeIf { it }?.let { saveNewCategoryWithTipsShown(false) }
        }
    }
        .stateIn(viewModelScope, WhileUiSubscribed, SculptToolsUiState())

    /**
     * Maps each displayed group index to its tool items, and is filled in the init block.
     */
    private val groupedTools: MutableMap<Int, List<SculptToolItem>>

    /**
     * Keyed by toolId, so a duplicate id keeps the last tool the provider returned.
     */
    private val editorTools = toolsProvider.provideTools(CATEGORY)
        .associateBy { it.toolId }

    /**
     * The init block runs after the flow properties declared above it, but it depends only on
     * editorTools, which is declared earlier.
     */
    init {
        val premiumToolIds = toolsProvider.providePremiumTools(CATEGORY)
        val configs = resourceProvider.provideSculptTools()
        // Premium stars are decided once from the premium value at construction; uiState
        // recomputes them on each emission.
        val showPremiumStars = !billingManager.isPremium.value
        groupedTools = mutableMapOf()

        // Only groups with at least one tool of this category are shown
        val groups = configs
            .filterNot { config ->
                config.configs.isEmpty()
                        || config.configs.none { it.toolId in editorTools }
            }
            .mapIndexed { index, config ->
                val tools = config.configs
                    .mapNotNull { toolConfig ->
                        editorTools[toolConfig.toolId]?.let { tool ->
                            SculptToolItem(
                                iconRes = toolConfig.iconRes,
                                nameRes = toolConfig.nameRes,
                                toolId = tool.toolId,
                                isPremium = showPremiumStars
                                        && tool.toolId in premiumToolIds,
                                isSelected = false,
                                isAvailable = facePoints != null
                            )
                        }
                    }
                    .toMutableList()
                    .apply { if (isNotEmpty()) this[0] = this[0].copy(isSelected = true) }
                // Indices are assigned after filtering, so they are contiguous. For example,
                // configs [empty, no sculpt tools, X] give X index 0.
                groupedTools[index] = tools

                GroupToolItem(
                    nameRes = config.nameRes,
                    index = index,
                    isSelected = index == 0,
                    category = CATEGORY
                )
            }
        // The first group is marked selected, so its tools are the ones published first. The list
        // is empty when no group survived the filter.
        groupsToolsFlow.update { it.copy(groups = groups, tools = groupedTools[0] ?: emptyList()) }
    }

    fun activateTool(toolId: EditorToolTypes) {
        // Ids that are not in this category's tools are ignored.
        editorTools[toolId]?.let { tool ->
            toolsRepository.setActiveTool(tool)
        }
    }

    /**
     * The flag is inverted, so false turns the persistent tip button on. The category is saved in
     * viewModelScope, so the save is cancelled if the ViewModel is cleared first.
     */
    private fun saveNewCategoryWithTipsShown(keepTipOn: Boolean) {
        keepTipOnFlow.update { !keepTipOn }
        viewModelScope.launch { userDataRepository.saveNewCategoryWithTipsShown(CATEGORY) }
    }

    class FactoryBuilder(
        private val toolsProvider: EditorToolsProvider,
        private val resourceProvider: ResourceProvider,
        private val billingManager: BillingManager,
        private val toolsRepository: ToolsRepository,
        private val surfaceHolder: SurfaceHolder,
        private val sourceImageHolder: SourceImageHolder,
        private val selectedFaceHolder: SelectedFaceHolder,
        private val userDataRepository: UserDataRepository,
        dispatcherProvider: DispatcherProviderImpl
    ) {
        private val dispatcherProvider: DispatcherProvider = dispatcherProvider

        /**
         * requireNotNull throws IllegalArgumentException if the surface holder has no sculpt
         * surface manager or zoom manager when the factory creates the ViewModel.
         */
        fun create(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                SculptToolsViewModel(
                    toolsProvider = toolsProvider,
                    resourceProvider = resourceProvider,
                    billingManager = billingManager,
                    toolsRepository = toolsRepository,
                    surfaceManager = requireNotNull(surfaceHolder.sculptSurfaceManager),
                    sourceImageHolder = sourceImageHolder,
                    selectedFaceHolder = selectedFaceHolder,
                    zoomManager = requireNotNull(surfaceHolder.surfaceZoomManager),
                    userDataRepository = userDataRepository,
                    dispatcherProvider = dispatcherProvider
                )
            }
        }
    }

    /**
     * Reads the current value only, so a change of face does not by itself cause uiState or
     * activeToolFlow to emit again.
     */
    private val facePoints: FacePoints?
        get() = selectedFaceHolder.facePointsFlow.value

    private data class PreviewAndBannerWrapper(
        val isPreviewEnabled: Boolean = false,
        val showBanner: Boolean = false
    )

    companion object {
        /**
         * Every provider, repository and tip lookup in this class is scoped to this category.
         */
        val CATEGORY = EditorCategoryTypes.SCULPT
    }

}
