/*
 * Runs the beautify tool panel of the editor. It builds tool items from resource configs and
 * provider tools, marks the first one active and starts the beautify surface when face data was
 * detected. It then merges premium status, user data, tool items, the active tool, apply state and
 * undo/redo history into one UI state flow. Opacity changes go through changeOpacity, which
 * updates the surface and the repository's applied and premium tool sets together and toggles the
 * upsell banner. Undo and redo reach it as history actions, which are replayed as opacity changes
 * and then reset to Idle.
 */
package com.telvivo.m2.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.DispatcherProvider
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.HistoryAction
import com.telvivo.m2.data.manager.HistoryState
import com.telvivo.m2.data.manager.ToolHistoryData
import com.telvivo.m2.data.manager.ToolsHistoryManagerImpl
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.DetectedDataHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.BeautifyDetectedData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.renderer.beautify.BeautifyRenderType
import com.telvivo.m2.opengl.view.manager.BeautifySurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.tools_common.model.isNotDefault
import com.telvivo.m2.ui.items.BeautifyToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BeautifyToolsViewModel(
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val toolsRepository: ToolsRepository,
    private val billingManager: BillingManager,
    private val zoomManager: SurfaceZoomManager,
    private val surfaceManager: BeautifySurfaceManager,
    private val beautifyDataHolder: DetectedDataHolder<BeautifyDetectedData>,
    private val userDataRepository: UserDataRepository,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {

    /**
     * Holds the active tool from the previous uiState emission, so the next emission can tell
     * whether it changed; the history and tip code also read it.
     */
    private var currentActiveTool: EditorTool.MutableTool? = null

    /**
     * Keeps only mutable tools, keyed by tool id in provider order; a duplicate id keeps its last
     * tool.
     */
    private val editorTools = toolsProvider.provideTools(CATEGORY)
        .filterIsInstance<EditorTool.MutableTool>()
        .associateBy { it.toolId } as LinkedHashMap<EditorToolTypes, EditorTool.MutableTool>

    private val premiumTools = toolsProvider.providePremiumTools(CATEGORY)

    /**
     * Filled only in init when face data exists, so with no detected data every toRenderType
     * lookup below finds nothing and no surface call is made.
     */
    private val initialItems = mutableMapOf<EditorToolTypes, BeautifyToolItem>()

    private val toolsFlow = MutableStateFlow<List<BeautifyToolItem>>(emptyList())

    private val historyManager = ToolsHistoryManagerImpl()

    /**
     * Maps repository events to the tool to show: a tool change in this category pushes its value
     * to the surface and becomes active, while an opacity change or an applied state keeps the
     * current tool; anything else maps to null and is dropped by mapNotNull.
     */
    private val activeToolFlow = toolsRepository.activeToolState.mapNotNull {
        when {
            it.isToolChangedCategoryMutableTool(CATEGORY) -> {
                // The casts rely on the check above, and applyToolsFlow, declared further down, is
                // read only when an event is mapped.
                val mutable = (it as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool

                initialItems[mutable.toolId]?.toRenderType()?.let { type ->
                    surfaceManager.setBeautifyToolOpacity(type, mutable.value)
                }
                mutable
            }

            it.isOpacityChangedCategoryTool(CATEGORY) -> currentActiveTool
            applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> currentActiveTool
            else -> null
        }
    }.stateIn(
        scope = viewModelScope,
        initialValue = null,
        started = WhileUiSubscribed
    )

    private val showBannerFlow = MutableStateFlow(false)
    private val keepTipOnFlow = MutableStateFlow(false)

    /**
     * Replays undo and redo as opacity changes and builds the banner and preview flags from the
     * history state.
     */
    private val historyBannerFlow = combine(
        historyManager.state,
        showBannerFlow,
        toolsRepository.currentCategoryAppliedTools
    ) { state, showBanner, currentAppliedTools ->
        when (state.action) {
            is HistoryAction.UndoCalled -> {
                (state.action as HistoryAction.UndoCalled<ToolHistoryData>).data.let {
                    // Undo restores the opacity held before the change and redo the one held after
                    // it, so an undo of a 0 to 40 change sets 0 again.
                    it.tool to it.opacityBefore
                }
            }

            is HistoryAction.RedoCalled -> {
                (state.action as HistoryAction.RedoCalled<ToolHistoryData>).data.let {
                    it.tool to it.opacityAfter
                }
            }

            else -> null

        }?.let {
            initialItems[it.first.toolId]?.toRenderType()?.let { type ->
                changeOpacity(type, it.first, it.second)
            }

            // keep the active tool in sync with the restored opacity
            if (it.first.toolId == currentActiveTool?.toolId) {
                // Rebuilds the tool with the restored value so the repository's active tool
                // matches the surface.
                val tool = EditorTool.MutableTool(
                    categoryId = it.first.categoryId,
                    toolId = it.first.toolId,
                    config = it.first.config,
                    value = it.second
                )

                toolsRepository.setActiveTool(tool)
            }
        }

        // Resetting the action to Idle stops the same undo or redo from being applied again on the
        // next emission of the combined flows.
        if (state.action !is HistoryAction.Idle) {
            historyManager._state.update { current -> current.copy(action = HistoryAction.Idle()) }
        }


        // Preview is enabled only while this category has at least one applied tool.
        HistoryPreviewBannerWrapper(
            showBanner,
            currentAppliedTools.isNotEmpty(),
            state
        )
    }.stateIn(
        scope = viewModelScope,
        initialValue = HistoryPreviewBannerWrapper(),
        started = WhileUiSubscribed
    )

    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)

    /**
     * The three inputs are nested in a Triple because combine takes at most five flows.
     */
    val uiState: StateFlow<BeautifyToolsUiState> = combine(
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
        historyBannerFlow
    ) { premiumState, tools, activeTool, applyToolsState, wrapper ->

        val isPremium = premiumState.first
        val userData = premiumState.second
        val keepTipOn = premiumState.third

        // Compared before overwriting, so the flag is true only on the emission where the active
        // tool differs from the previous one.
        val toolChanged = activeTool != currentActiveTool
        currentActiveTool = activeTool

        // Hides the premium badge for premium users: an item with isPremium true shows false once
        // the user is premium.
        val utilityTools = tools.map { it.copy(isPremium = it.isPremium && !isPremium) }
        val toolTips = resourceProvider.provideToolTipItems()
        val activeToolKey = currentActiveTool?.toolId

        // True only when a tip exists for the active tool and that tool id is not yet in the
        // user's shown set.
        val showTipByUser = toolTips.any { toolTipItem ->
            toolTipItem.toolId == activeToolKey &&
                    !userData.toolsWithTipsShown.contains(activeToolKey)
        }

        // Passing false sets keepTipOnFlow to true and records the tool as shown, so the tip stays
        // visible after the user data no longer triggers showTipByUser.
        if (showTipByUser) saveNewToolsWithTipsShown(false)

        // The upsell banner needs a premium tool applied, something to undo and a non-premium
        // user.
        val showBannerWithUndo = wrapper.showBanner && wrapper.historyState.hasUndo && !isPremium
        val isSubContentShown = keepTipOn || showTipByUser
        // Matched by tool name, not by id equality.
        val currentToolTip = toolTips.firstOrNull { toolTip ->
            toolTip.toolId.toolName == currentActiveTool?.toolId?.toolName
        }

        BeautifyToolsUiState(
            tools = utilityTools,
            activeTool = activeTool,
            toolChanged = toolChanged,
            showBanner = showBannerWithUndo,
            keepTipOn = isSubContentShown,
            subContentTip = currentToolTip,
            isToolsApplied = applyToolsState.isToolsApplied(isPremium),
            shopData = applyToolsState.getShopData(),
            hasUndo = wrapper.historyState.hasUndo,
            hasRedo = wrapper.historyState.hasRedo,
            enablePreview = wrapper.previewEnable
        )
    }.stateIn(
        initialValue = BeautifyToolsUiState(),
        started = WhileUiSubscribed,
        scope = viewModelScope
    )

    /**
     * Holds the dependencies a factory passes to this view model; the dispatcher provider is taken
     * as the concrete implementation and exposed as the interface type.
     */
    class FactoryBuilder(
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val toolsRepository: ToolsRepository,
        val billingManager: BillingManager,
        val surfaceHolder: SurfaceHolder,
        val beautifyDataHolder: DetectedDataHolder<BeautifyDetectedData>,
        val userDataRepository: UserDataRepository,
        dispatcherProvider: DispatcherProviderImpl
    ) {
        val dispatcherProvider: DispatcherProvider = dispatcherProvider
    }

    /**
     * Its defaults serve as the initial value of historyBannerFlow.
     */
    data class HistoryPreviewBannerWrapper(
        val showBanner: Boolean = false,
        val previewEnable: Boolean = false,
        val historyState: HistoryState<ToolHistoryData> = HistoryState()
    )


    /**
     * Runs after all property initializers above, so editorTools, premiumTools and the flows
     * already exist.
     */
    init {

        val items = resourceProvider.provideBeautifyTools()

        val beautifyDetectedData = beautifyDataHolder.detectedData

        val hasBeautifyData = beautifyDetectedData != null

        val isShowPremium = !billingManager.isPremium().value


        /**
         * Configs whose tool id has no mutable tool in this category are skipped.
         */
        val toolItems = items.mapNotNull { config ->

            val tool = editorTools[config.toolId]

            tool?.let {
                BeautifyToolItem(
                    iconRes = config.iconRes,
                    nameRes = config.nameRes,
                    renderConfig = config.renderConfig,
                    isPremium = isShowPremium && it.toolId in premiumTools,
                    isSelected = false,
                    rightSideEnable = hasBeautifyData,
                    toolId = config.toolId
                )
            }
        }.toMutableList()

        /**
         * Starts the surface with every item's render config, selects the first item and makes its
         * tool active.
         */
        if(hasBeautifyData && toolItems.isNotEmpty()) {
            with(toolItems[0]) {
                editorTools[toolId]?.let { editorTool ->
                    surfaceManager.initBeautifyTools(detectedData = beautifyDataHolder.detectedData!!,
                        config = toolItems.map { it.renderConfig }.toSet(),
                        activeType = toRenderType()!!,
                        opacity = editorTool.value)

                    toolsRepository.setActiveTool(editorTool)
                }

                beautifyDataHolder.detectedData?.let {
                    // The zoom is launched on the main dispatcher.
                    viewModelScope.launch(dispatcherProvider.main) {
                        zoomManager.zoomToFace(it.facePoints)
                    }
                }

                toolItems[0] = copy(
                    isSelected = true
                )


                initialItems.putAll(toolItems.associateBy { it.toolId })
            }
        }

        toolsFlow.update { toolItems }
    }


    /**
     * Keeps the surface, the applied tool set and the premium tool set consistent for one opacity
     * value.
     */
    fun changeOpacity(type: BeautifyRenderType, tool: EditorTool.MutableTool, opacity: Int) {
        surfaceManager.setBeautifyToolOpacity(type, opacity)

        toolsRepository.setOpacity(
            category = tool,
            value = opacity
        )

        // A default value removes the tool; when no premium tools remain afterwards, the banner is
        // hidden.
        if (!tool.isNotDefault(opacity)) {
            toolsRepository.removeTool(tool)

            if (tool.toolId in premiumTools) {
                toolsRepository.deleteCurrentPremiumTool(tool.toolId)
            }

            if (toolsRepository.currentPremiumTools.value.isEmpty()) {
                showBannerFlow.update { false }
            }

        } else {
            // A non-default value adds the tool, and a premium tool also shows the banner.
            toolsRepository.addTool(tool)

            if (tool.toolId in premiumTools) {
                toolsRepository.addCurrentPremiumTool(tool.toolId)
                showBannerFlow.update { true }
            }
        }
    }

    /**
     * The argument is the inverse of the tip state: false keeps the tip on and true lets it close.
     */
    fun saveNewToolsWithTipsShown(value: Boolean) {

        keepTipOnFlow.update { !value }

        // currentActiveTool is read when the coroutine runs; if it is null, nothing is saved.
        viewModelScope.launch {
            currentActiveTool?.toolId?.let { toolKey ->
                userDataRepository.saveNewToolsWithTipsShown(
                    toolKey
                )
            }
        }
    }



    companion object {
        /**
         * Filters both the provider tools and the repository events to the beautify category.
         */
        val CATEGORY = EditorCategoryTypes.BEAUTIFY


        // matched by the ordinals of the beautify entries of EditorToolTypes
        fun BeautifyToolItem.toRenderType(): BeautifyRenderType? = when(toolId.ordinal) {
            631 -> BeautifyRenderType.SOFT_SKIN
            632 -> BeautifyRenderType.SHINY_HAIR
            633 -> BeautifyRenderType.BRIGHTNESS
            634 -> BeautifyRenderType.EYEBROWS
            635 -> BeautifyRenderType.BAGS
            636 -> BeautifyRenderType.JUICINESS
            637 -> BeautifyRenderType.WHITEN
            else -> null
        }
    }
}
