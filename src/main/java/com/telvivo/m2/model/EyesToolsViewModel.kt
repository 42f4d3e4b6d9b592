/*
 * Drives the eyes category of the editor. At construction it turns the configured eye tool groups
 * into a list of selectable items and a map of color-mutable tools. User picks go through
 * onSelectItem, which updates the tools repository and the selection flags. The repository's
 * active-tool state comes back through activeToolFlow, which loads the chosen texture with Coil
 * and hands it to the surface manager. uiState merges groups, premium status, tip data, the active
 * tool, eyes data and apply state into one EyesToolsUiState. currentActiveTool is shared by both
 * flows and holds the last tool emitted.
 */
package com.telvivo.m2.model

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import coil.ImageLoader
import coil.ImageLoaders
import coil.request.ImageRequest
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.DispatcherProvider
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryColorMutableTool
import com.telvivo.m2.holder.MasksHolder
import com.telvivo.m2.holder.SelectedFaceHolder
import com.telvivo.m2.holder.SourceImageHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.EyesToolType
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.view.manager.EyesSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.tools_common.model.EditorTool.ColorMutableTool
import com.telvivo.m2.tools_common.model.EditorTool.MutableTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.EyesToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EyesToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    provider: ResourceProvider,
    billingManager: BillingManager,
    toolsRepository: ToolsRepository,
    val surfaceManager: EyesSurfaceManager,
    holder: SourceImageHolder,
    val selectedFaceHolder: SelectedFaceHolder,
    val zoomManager: SurfaceZoomManager,
    val masksHolder: MasksHolder,
    val userDataRepository: UserDataRepository,
    val dispatcherProvider: DispatcherProvider
) : AndroidViewModel(application) {

    val toolsProvider = toolsProvider
    val billingManager = billingManager
    val toolsRepository = toolsRepository

    /**
     * Read once at construction, so later changes to the holder are not reflected here.
     */
    val sourceUri: Uri = holder.originalUri

    /**
     * Filled in init only with provider tools that are MutableTool and have a path in the eyes
     * config, keyed by tool id. onSelectItem ignores ids that are missing here.
     */
    val editorTools: MutableMap<EditorToolTypes, ColorMutableTool> = mutableMapOf()
    /**
     * Every built item keyed by tool id, used to look up a tool's texture path, filter and type.
     * The empty separators all share UNDEFINED, so only one of them is kept.
     */
    val initialItems: MutableMap<EditorToolTypes, EyesToolItem> = mutableMapOf()
    /**
     * Separator placed before each group's items; its EMPTY type keeps it from ever being marked
     * selected.
     */
    private val emptyTool = EyesToolItem(-1, "", "", EyesToolType.EMPTY, -1, false, false, false, -1, EditorToolTypes.UNDEFINED)
    /**
     * Last tool emitted to the UI. uiState writes it, and it is read back by the isToolChanged
     * check and by activeToolFlow's fallback branch.
     */
    var currentActiveTool: ColorMutableTool? = null
    private val groupsToolsFlow = MutableStateFlow(GroupsToolsData())
    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)
    /**
     * When true, uiState keeps the tip visible after it has been shown once; it is cleared when an
     * item is picked.
     */
    private val keepTipOnFlow = MutableStateFlow(false)

    /**
     * Maps repository state to the tool the UI shows. Only a ToolChanged state starts a texture
     * load; an opacity change reuses the texture already applied.
     */
    val activeToolFlow: StateFlow<ColorMutableTool?> = toolsRepository.getActiveToolState()
        .map { state ->
            when {
                // For a new eyes tool, any pending load is cancelled first, so a slower earlier
                // request cannot apply its texture over the newer one.
                state.isToolChangedCategoryColorMutableTool(CATEGORY) -> {
                    val colorATool = (state as ActiveToolState.ToolChanged).tool as ColorMutableTool
                    initialItems[colorATool.toolId]?.let { tool ->
                        applyToolJob?.cancel()
                        // Opacity is captured here, so the load applies the value from this state
                        // rather than a later one.
                        val opacity = colorATool.value

                        // Loads the tool texture and applies it once the bitmap is ready
                        applyToolJob = viewModelScope.launch {
                            // allowHardware(false) asks Coil for a software bitmap, whose pixels
                            // can be read when it is handed to the surface.
                            val request = ImageRequest.Builder(getApplication())
                                .data(tool.path).allowHardware(false).build()
                            val result = imageLoader.execute(request).drawable
                            if (result is BitmapDrawable) {
                                val bitmap = result.bitmap
                                // isActive skips the apply when a newer selection cancelled this
                                // job while the image was loading.
                                if (bitmap != null && isActive) {
                                    if (isToolsEnabled) {
                                        surfaceManager.activateEyesTool(opacity, tool.originalFilter, bitmap)
                                    }
                                }
                            }
                        }
                    }
                    // Emitted right away, before the texture finishes loading, and also when
                    // initialItems has no entry for the tool.
                    colorATool
                }

                state.isOpacityChangedCategoryTool(CATEGORY) -> {
                    (state as ActiveToolState.OpacityChanged).tool as ColorMutableTool
                }

                else -> {
                    // Any other state keeps the last shown tool only while tools count as applied
                    // for the current premium status; otherwise the UI shows no tool.
                    if (applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value)) {
                        currentActiveTool
                    } else null
                }
            }
        }
        .stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * Recomputed on every change of its sources. The premium, user data and tip flows are merged
     * into a Triple first, because the typed combine overload takes at most five flows.
     */
    val uiState: StateFlow<EyesToolsUiState> = combine(
        groupsToolsFlow,
        combine(
            this.billingManager.isPremium(),
            userDataRepository.userDataStream,
            keepTipOnFlow
        ) { isPremium, userData, keepTip -> Triple(isPremium, userData, keepTip) },
        activeToolFlow,
        selectedFaceHolder.eyesDataFlow,
        applyToolsFlow
    ) { data, premiumData, currentTool, eyesData, applyToolsState ->
        val (isPremium, userData, keepTip) = premiumData
        // Premium locks are checked against live status, so buying premium unlocks items. Items
        // are enabled only while eyes data is present.
        val tools = data.tools.map {
            EyesToolItem(
                it.name, it.path, it.thumbPath, it.type, it.originalFilter,
                it.isPremium && !isPremium, it.isSelected, eyesData != null, it.groupIndex, it.toolId
            )
        }
        // Compared before currentActiveTool is overwritten below. For example, a previous tool X
        // and a new tool Y give true, while a repeat emission of Y (say after a premium change)
        // gives false.
        val isToolChanged = currentTool?.toolId != currentActiveTool?.toolId
        val tipItem = provider.provideCategoryTipItems(CATEGORY)
        // Shown only when a tip exists for the category, the tip is not yet recorded as shown, and
        // eyes were found.
        val isShowedTip = tipItem != null
                && !userData.categoriesWithTipsShown.contains(CATEGORY)
                && isToolsEnabled
        if (isShowedTip) {
            // Records the tip as shown and sets keepTipOnFlow, so the tip stays visible on later
            // emissions even though the stored flag would now hide it.
            saveNewCategoryWithTipsShown(false)
        }
        currentActiveTool = currentTool
        EyesToolsUiState(
            groups = data.groups,
            tools = tools,
            currentTool = currentTool,
            isToolChanged = isToolChanged,
            isEnabledOpacity = when {
                currentTool != null -> {
                    // Opacity is disabled for the ORIGINAL item. An id missing from initialItems
                    // gives null, which counts as enabled.
                    initialItems[currentTool.toolId]?.type != EyesToolType.ORIGINAL
                }
                else -> false
            },
            isEnabledApplyButton = when {
                currentTool != null -> {
                    // True only when the selected tool's item is premium-locked for a non-premium
                    // user.
                    tools.find { it.toolId == currentTool.toolId }?.let {
                        it.isPremium && !isPremium
                    } ?: false
                }
                else -> false
            },
            isShowedTip = keepTipOnFlow.value || isShowedTip,
            currentTipItem = tipItem,
            isToolsApplied = applyToolsState.isToolsApplied(isPremium),
            shopData = applyToolsState.getShopData()
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, EyesToolsUiState())

    /**
     * Created on the first texture load. NONE skips locking because access happens from
     * viewModelScope coroutines.
     */
    private val imageLoader: ImageLoader by lazy(LazyThreadSafetyMode.NONE) {
        ImageLoaders.create(getApplication())
    }
    var applyToolJob: Job? = null

    /**
     * Snapshot taken once at construction; later changes to eyesDataFlow do not change it.
     */
    val isToolsEnabled: Boolean = selectedFaceHolder.eyesDataFlow.value != null

    init {
        val toolsConfig = provider.provideEyesTools()
        // Maps tool id to texture path across all groups; a duplicate id keeps the last path.
        val defaultPaths = toolsConfig.flatMap { it.configs }.map { it.toolId to it.path }.toMap()
        // Only MutableTool entries whose id has a configured path become ColorMutableTool with
        // that path; all others are dropped.
        editorTools.putAll(toolsProvider.provideTools(CATEGORY)
            .filterIsInstance<MutableTool>()
            .associateBy { it.toolId }
            .mapNotNull {
                val path = defaultPaths[it.key]
                when {
                    path != null -> it.key to ColorMutableTool(
                        it.value.categoryId,
                        it.value.toolId,
                        it.value.config,
                        it.value.value,
                        path
                    )
                    else -> null
                }
            }.toMap()
        )
        val premiumTools = toolsProvider.providePremiumTools(CATEGORY)
        // Read once, so item premium flags reflect the status at construction. uiState later masks
        // them against live status.
        val needPremiumTools = !billingManager.isPremium().value
        var groupIndex = 0
        val groups = mutableListOf<GroupToolItem>()
        val tools = mutableListOf<EyesToolItem>()
        // The original item of the first group gets a group of its own
        toolsConfig.firstOrNull()?.let { group ->
            group.configs.firstOrNull { it.type == EyesToolType.ORIGINAL }?.let {
                val tool = EyesToolItem(
                    it.nameRes, it.path, it.thumbPath, it.type,
                    it.originalFilter, false, true, isToolsEnabled, groupIndex, it.toolId
                )
                // Each group is laid out as a separator followed by its items. The ORIGINAL item
                // starts selected, and its group is enabled.
                tools.add(emptyTool)
                tools.add(tool)
                groups.add(GroupToolItem(group.nameRes, groupIndex, true, false, CATEGORY))
                groupIndex++
            }
        }
        // Each group with at least one tool in editorTools gets the next index, and the first
        // group is included again. For example, with group A (holding ORIGINAL and tools) and
        // group B, the ORIGINAL group gets index 0, A gets 1 and B gets 2. The tools list becomes
        // [empty, original, empty, A..., empty, B...].
        toolsConfig.forEach { group ->
            when {
                group.configs.any { editorTools.containsKey(it.toolId) } -> {
                    val groupTools = group.configs.mapNotNull {
                        when {
                            editorTools.containsKey(it.toolId) -> {
                                // Locked only when the user was not premium at construction and
                                // the id is in the premium list.
                                val isPremium = needPremiumTools && premiumTools.contains(it.toolId)
                                EyesToolItem(
                                    it.nameRes, it.path, it.thumbPath, it.type, it.originalFilter,
                                    isPremium, false, isToolsEnabled, groupIndex, it.toolId
                                )
                            }
                            else -> null
                        }
                    }
                    if (groupTools.isNotEmpty()) {
                        tools.add(emptyTool)
                        tools.addAll(groupTools)
                    }
                    // Only index 0 is enabled, which happens only when no ORIGINAL group was added
                    // first.
                    val isEnabled = groupIndex == 0
                    val groupToolItem = GroupToolItem(group.nameRes, groupIndex, isEnabled, false, CATEGORY)
                    groups.add(groupToolItem)
                    groupIndex++
                }
            }

        }

        initialItems.putAll(tools.associateBy { it.toolId })
        // Publishes the initial lists that uiState starts from.
        groupsToolsFlow.update { it.copy(groups = groups, tools = tools) }
    }

    /**
     * Replaces the category's tool with this one and sets it active last, after the tool lists are
     * updated.
     */
    private fun activateTool(tool: ColorMutableTool, item: EyesToolItem) {
        toolsRepository.clearCurrentCategoryTools()
        toolsRepository.addTool(tool)
        // A premium item for a non-premium user becomes the sole current premium tool. A free item
        // clears that list, and a premium item for a premium user leaves it unchanged.
        if (item.isPremium) {
            if (!billingManager.isPremium().value) {
                toolsRepository.clearCurrentPremiumTools()
                toolsRepository.addCurrentPremiumTool(tool.toolId)
            }
        } else {
            toolsRepository.clearCurrentPremiumTools()
        }
        toolsRepository.setActiveTool(tool)
    }

    /**
     * Reads the repository's current state synchronously, with the same checks as activeToolFlow
     * but without loading textures; returns null for any other state.
     */
    fun getActiveTool(): ColorMutableTool? {
        val state = this.toolsRepository.getActiveToolState().value
        return when {
            state.isToolChangedCategoryColorMutableTool(CATEGORY) -> {
                (state as ActiveToolState.ToolChanged).tool as ColorMutableTool
            }

            state.isOpacityChangedCategoryTool(CATEGORY) -> {
                (state as ActiveToolState.OpacityChanged).tool as ColorMutableTool
            }

            else -> null
        }
    }

    /**
     * Picking ORIGINAL resets the category: pending loads are cancelled, category and premium
     * tools are cleared, and surface tools are turned off when eyes were found.
     */
    fun onSelectItem(item: EyesToolItem) {
        if (item.type == EyesToolType.ORIGINAL) {
            applyToolJob?.cancel()
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.setActiveTool(EditorTool.OriginalTool)

            if (isToolsEnabled) {
                surfaceManager.deactivateTools()
            }

        } else editorTools[item.toolId]?.let { activateTool(it, item) }
        // Selection flags change even when the id is missing from editorTools and the repository
        // was left untouched.
        groupsToolsFlow.update { data ->
            val tools = data.tools.map {
                it.copy(isSelected = it.toolId == item.toolId && it.type != EyesToolType.EMPTY)
            }
            val groups = when {
                // Group flags are rebuilt only when the selected item's group differs from the
                // selected group. For example, picking an item in group 2 while group 1 is
                // selected marks group 2 and clears the others.
                tools.find { it.isSelected }?.groupIndex != data.groups
                    .find { it.isSelected }?.index -> {
                    data.groups.map { group ->
                        group.copy(isSelected = tools.find {
                            it.isSelected
                        }?.groupIndex == group.index)
                    }
                }

                else -> data.groups
            }
            data.copy(groups = groups, tools = tools)
        }
        // Clears keepTipOnFlow, so the tip hides once the user picks an item.
        saveNewCategoryWithTipsShown(true)
    }

    /**
     * value is inverted into keepTipOnFlow: false keeps the tip shown and true lets it hide.
     * Either way, the category is saved as having shown its tip.
     */
    fun saveNewCategoryWithTipsShown(value: Boolean) {
        keepTipOnFlow.update { !value }
        viewModelScope.launch {
            userDataRepository.saveNewCategoryWithTipsShown(CATEGORY)
        }
    }

    /**
     * Holds the dependencies needed to build the view model; create returns a factory whose single
     * initializer is FactoryBuilderInitializer.
     */
    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val sourceImageHolder: SourceImageHolder,
        val selectedFaceHolder: SelectedFaceHolder,
        val masksHolder: MasksHolder,
        val userDataRepository: UserDataRepository,
        dispatcherProvider: DispatcherProviderImpl
    ) {

        val dispatcherProvider: DispatcherProvider = dispatcherProvider

        fun create() = viewModelFactory {
            initializer(FactoryBuilderInitializer(this@FactoryBuilder))
        }
    }

    companion object {

        /**
         * The category used for every repository, provider, mask and tip call in these files.
         */
        val CATEGORY = EditorCategoryTypes.EYES
    }
}
