/*
 * Drives the adjust-category editing screen. At construction it builds the tool list from resource
 * configs that match the provider's mutable tools, then activates the first tool on the surface
 * manager and in the repository. uiState merges user tip data, that list, the active tool taken
 * from repository events, undo/redo history and the applied tools. Opacity edits and undo/redo
 * replays both go through changeOpacity, which updates the surface manager and the repository.
 * After a replay, the history action is reset to idle.
 */
package com.telvivo.m2.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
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
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.opengl.view.manager.AdjustSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.isNotDefault
import com.telvivo.m2.ui.items.AdjustToolItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdjustToolsViewModel(
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val toolsRepository: ToolsRepository,
    private val userDataRepository: UserDataRepository,
    private val surfaceManager: AdjustSurfaceManager
) : ViewModel() {

    /**
     * The last active tool that uiState saw. It is used to detect tool switches and to keep the
     * current tool when an opacity event targets a different tool.
     */
    private var currentActiveTool: EditorTool.MutableTool? = null
    /**
     * Only MutableTool entries are kept, keyed by toolId. With duplicate ids, associateBy keeps
     * the last one.
     */
    private val editorTools = toolsProvider.provideTools(CATEGORY)
        .filterIsInstance<EditorTool.MutableTool>()
        .associateBy { it.toolId }
    private val toolsFlow = MutableStateFlow<List<AdjustToolItem>>(emptyList())
    private val historyManager: ToolsHistoryManagerImpl = ToolsHistoryManagerImpl()

    /**
     * mapNotNull drops null results, so events from other categories leave the last active tool in
     * place instead of clearing it.
     */
    internal val activeToolFlow: StateFlow<EditorTool.MutableTool?> = toolsRepository.activeToolState.mapNotNull { state ->

        when {
            isToolChangedCategoryMutableTool(state, CATEGORY) -> {
                (state as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
            }

            isOpacityChangedCategoryTool(state, CATEGORY) -> {
                // An opacity event for another tool re-emits the current tool. An event for the
                // same tool emits the tool carrying its new opacity. If currentActiveTool is null,
                // this yields null and the event is dropped.
                if (currentActiveTool?.toolId != (state as ActiveToolState.OpacityChanged).tool.toolId)
                    currentActiveTool
                else state.tool
            }

            else -> {
                null
            }
        }

    }.stateIn(viewModelScope, WhileUiSubscribed, null)

    private val keepTipOnFlow = MutableStateFlow(false)

    /**
     * userData and keepTip are paired in an inner combine so the outer combine takes five flows in
     * total.
     */
    val uiState: StateFlow<AdjustToolsUiState> = combine(
        combine(userDataRepository.userDataStream, keepTipOnFlow) { userData, keepTip ->
            userData to keepTip
        },
        toolsFlow,
        activeToolFlow,
        // Applies undo/redo opacity changes, then resets the history action to idle
        historyManager.state.map { state ->


            val action = state.action
            // Undo restores the opacity recorded before the change and redo restores the one
            // recorded after it; any other action gives null.
            val data =
                when (action) {
                    is HistoryAction.UndoCalled<*> -> {
                        val data = action.data as ToolHistoryData
                        data.tool to data.opacityBefore
                    }

                    is HistoryAction.RedoCalled<*> -> {
                        val data = action.data as ToolHistoryData
                        data.tool to data.opacityAfter
                    }

                    else -> null
                }



            // The surface is reactivated only when the replayed tool is the current one. It gets a
            // new MutableTool that carries the restored opacity.
            if (data != null) {
                val (tool, opacity) = data
                changeOpacity(tool, opacity)
                if (tool.toolId == currentActiveTool?.toolId) {
                    surfaceManager.activateAdjustTool(
                        EditorTool.MutableTool(tool.categoryId, tool.toolId, tool.config, opacity)
                    )
                }
            }


            // Setting the action to Idle stops the same undo or redo from being applied again. The
            // Idle emission passes through this map with data null.
            if (state.action is HistoryAction.Idle<*>)
                Unit
            else {
                historyManager.update {
                    copy(
                        action = HistoryAction.Idle()
                    )
                }
            }
            state
        }.stateIn(
            viewModelScope, WhileUiSubscribed, HistoryState()
        ),
        toolsRepository.currentCategoryAppliedTools,
    ) { (userData, keepTip), tools, activeTool, history, appliedTools ->
        val hasAppliedTools = appliedTools.isNotEmpty()
        // This compares against the value from the previous emission, so it must run before
        // currentActiveTool is reassigned below.
        val toolChanged =
            activeTool != currentActiveTool
        val categoryTipItems = resourceProvider.provideCategoryTipItems(CATEGORY)
        val showTip =
            categoryTipItems != null && CATEGORY !in userData.categoriesWithTipsShown
        // The tip is shown when tip items exist and the category is not yet recorded. Calling with
        // shown = false sets keepTipOnFlow to true, which keeps the tip visible after userData
        // records the category, until an opacity change calls it with true.
        if (showTip) {
            saveNewCategoryWithTipsShown(shown = false)
        }
        currentActiveTool = activeTool
        AdjustToolsUiState(
            tools = tools,
            activeTool = activeTool,
            hasUndo = history.hasUndo,
            hasRedo = history.hasRedo,
            needSliderUpdate = toolChanged,
            showTip = keepTip || showTip,
            tipItem = categoryTipItems,
            enablePreviewButton = hasAppliedTools


        )
    }.stateIn(
        viewModelScope, WhileUiSubscribed, AdjustToolsUiState()
    )


    /**
     * Holds the dependencies for building the view model. requireNotNull throws
     * IllegalArgumentException if the holder has no adjust surface manager when the factory
     * creates it.
     */
    data class FactoryBuilder(
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val toolsRepository: ToolsRepository,
        val userDataRepository: UserDataRepository,
        val surfaceHolder: SurfaceHolder,
    ) {
        fun create(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                AdjustToolsViewModel(
                    toolsProvider = toolsProvider,
                    resourceProvider = resourceProvider,
                    toolsRepository = toolsRepository,
                    userDataRepository = userDataRepository,
                    surfaceManager = requireNotNull(surfaceHolder.adjustSurfaceManager),
                )
            }
        }
    }


    init {
        val adjustToolConfigs = resourceProvider.provideAdjustTools()
        // Configs with no matching editor tool are skipped, and the list follows config order. For
        // example, three configs with two matching tools give two items.
        val adjustToolItems = adjustToolConfigs.mapNotNull { config ->
            editorTools[config.toolId]?.let {
                AdjustToolItem(
                    iconRes = config.iconRes,
                    selectedIconRes = config.selectedIconRes,
                    nameRes = config.nameRes,
                    selected = false,
                    toolId = config.toolId
                )
            }
        }.toMutableList()


        // With an empty list, nothing is initialized or activated and toolsFlow stays empty.
        // Otherwise, the first item is marked selected and becomes the active tool.
        if (adjustToolItems.isNotEmpty()) {
            surfaceManager.initAdjustTools()
            adjustToolItems[0] = adjustToolItems[0].copy(selected = true)
            editorTools[adjustToolItems[0].toolId]?.let {
                surfaceManager.activateAdjustTool(it)
                toolsRepository.setActiveTool(it)
            }
        }
        toolsFlow.update {
            adjustToolItems
        }
    }

    /**
     * Pushes the opacity to the surface and stores it in the repository. A non-default opacity
     * adds the tool to the applied set; a default one removes it and deletes its premium entry. It
     * then turns off the kept tip.
     */
    fun changeOpacity(tool: EditorTool.MutableTool, opacity: Int) {

        tool.toolId.let { toolType ->


            surfaceManager.setAdjustToolOpacity(
                opacity,
                toolType,
            )
            with(toolsRepository) {
                setOpacity(tool, opacity)
                if (tool.isNotDefault(opacity)) {
                    addTool(tool)
                } else {
                    removeTool(tool)
                    deleteCurrentPremiumTool(tool.toolId)
                }
            }
            saveNewCategoryWithTipsShown(true)
        }
    }


    /**
     * keepTipOnFlow is set to the inverse of shown. Both calls persist the category as having had
     * its tip shown.
     */
    fun saveNewCategoryWithTipsShown(shown: Boolean) {
        keepTipOnFlow.update {
            !shown
        }
        viewModelScope.launch {
            userDataRepository.saveNewCategoryWithTipsShown(CATEGORY)
        }
    }

    companion object {
        /**
         * The category used for tool lookup, event filtering, tip items and stored tip state.
         */
        private val CATEGORY = EditorCategoryTypes.ADJUST
    }
}
