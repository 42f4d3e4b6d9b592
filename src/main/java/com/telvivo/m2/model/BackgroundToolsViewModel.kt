package com.telvivo.m2.model

import android.app.Application
import android.graphics.drawable.BitmapDrawable

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import coil.ImageLoader
import coil.request.ImageRequest

import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.isNotDefaultBitmap
import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryColorMutableTool
import com.telvivo.m2.holder.DetectedDataHolder
import com.telvivo.m2.holder.MasksHolder
import com.telvivo.m2.holder.SourceImageHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.BackgroundToolType
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.callback.BackgroundCallBack
import com.telvivo.m2.opengl.view.manager.BackgroundSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.BackgroundToolItem
import com.telvivo.m2.ui.items.GroupToolItem

import java.nio.FloatBuffer

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BackgroundToolsViewModel(
    application: Application,
    private val toolsProvider: EditorToolsProvider,
    provider: ResourceProvider,
    private val billingManager: BillingManager,
    private val toolsRepository: ToolsRepository,
    private val surfaceManager: BackgroundSurfaceManager,
    holder: SourceImageHolder,
    private val backgroundDataHolder: DetectedDataHolder<FloatBuffer>,
    val userDataRepository: UserDataRepository,
    private val masksHolder: MasksHolder,
) : AndroidViewModel(application) {

    /**
     * All tool, tip, opacity and repository lookups in this view model are scoped to this
     * category.
     */
    companion object {
        val CATEGORY = EditorCategoryTypes.BACKGROUND
    }

    private var applyToolJob: Job? = null
    private var currentActiveTool: EditorTool.ColorMutableTool? = null
    private val sourceUri = holder.originalUri
    /**
     * Holds only tools that have a matching path in the background configs. Tools without one are
     * dropped in init and never shown.
     */
    private val editorTools = mutableMapOf<EditorToolTypes, EditorTool.ColorMutableTool>()
    private val initialItems = mutableMapOf<EditorToolTypes, BackgroundToolItem>()
    /**
     * Spacer placed before each group in the flat tool list. Its groupIndex of -1 keeps it out of
     * every group's hasNew count.
     */
    private val emptyTool = BackgroundToolItem(
        nameRes = -1,
        path = "",
        thumbPath = "",
        type = BackgroundToolType.EMPTY,
        isPremium = false,
        isSelected = false,
        isNew = false,
        groupIndex = -1,
        toolId = EditorToolTypes.UNDEFINED,
    )

    private val _backgroundCustomFlow =
        MutableStateFlow<BackgroundCustomToolState>(BackgroundCustomToolState.Idle)

    val backgroundCustomFlow = _backgroundCustomFlow.asStateFlow()

    private val groupsToolsFlow = MutableStateFlow(GroupsToolsData<BackgroundToolItem>())
    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)

    /**
     * Maps the surface's changed flag to IsChanged or Idle. isApplyEnabled reads this state.
     */
    private val backgroundCallBack = BackgroundCallBack { isSurfaceChanged ->
        _backgroundCustomFlow.update {
            if (isSurfaceChanged) BackgroundCustomToolState.IsChanged else BackgroundCustomToolState.Idle
        }
    }

    /**
     * Once a tip has been shown, this keeps it visible after the saved user data stops meeting the
     * tip conditions.
     */
    private val keepTipOnFlow = MutableStateFlow(false)

    private val activeToolFlow =
        toolsRepository.activeToolState
            .map { state ->
                when {
                    state.isToolChangedCategoryColorMutableTool(CATEGORY) -> {
                        val tool = (state as ActiveToolState.ToolChanged).tool as EditorTool.ColorMutableTool
                        // Cancels any earlier cube load, so a slower load for a previous tool
                        // cannot activate over the newer one.
                        applyToolJob?.cancel()
                        // Loads the tool's cube image and hands it to the surface
                        applyToolJob = viewModelScope.launch {
                            imageLoader
                                .execute(
                                    ImageRequest.Builder(getApplication<Application>())
                                        .data(tool.cubeUrl)
                                        .allowHardware(false)
                                        .build()
                                )
                                .drawable
                                .let { it as? BitmapDrawable }
                                ?.bitmap
                                ?.let {
                                    // The load may finish after the job was cancelled. Skipping
                                    // here keeps a stale bitmap off the surface.
                                    if (isActive) {
                                        surfaceManager.activateBackgroundTool(tool.value, it)
                                    }
                                }
                        }
                        tool
                    }

                    state.isOpacityChangedCategoryTool(CATEGORY) ->
                        (state as ActiveToolState.OpacityChanged).tool as EditorTool.ColorMutableTool

                    // After tools are applied, the last active tool stays selected instead of
                    // being cleared.
                    isToolsApplied(
                        state = applyToolsFlow.value,
                        isPremiumEnabled = billingManager.isPremium().value,
                    ) -> {
                        currentActiveTool
                    }

                    else -> null
                }
            }
            .stateIn(viewModelScope, WhileUiSubscribed, null)

    val uiState = combine(
        combine(
            userDataRepository.getUserDataStream(),
            billingManager.isPremium(),
            keepTipOnFlow,
            ::Triple,
        ),
        groupsToolsFlow,
        activeToolFlow,
        applyToolsFlow,
        backgroundCustomFlow,
    ) { (userData, isPremium, keepTipOn), (groups, tools), activeTool, applyTools, backgroundCustomTool ->
        val finalTools = tools.map { tool ->
            val isNew = tool.toolId !in userData.newPressedTools
            // The premium badge shows only to non-premium users. The new badge drops once the tool
            // id is in newPressedTools.
            tool.copy(
                isPremium = tool.isPremium && !isPremium,
                isNew = tool.isNew && isNew,
            )
        }
        val finalGroups = groups.map { group ->
            val groupsIds = finalTools.filter { it.groupIndex == group.index }
            // A group shows the new marker if any of its tools still shows one.
            val hasNew = groupsIds.isNotEmpty() && groupsIds.any { it.isNew }
            group.copy(
                hasNew = hasNew,
            )
        }
        // Also counts as a change when the custom tool stays active but a new custom image was
        // selected. This must be read before currentActiveTool is overwritten below.
        val isToolChanged = activeTool?.toolId != currentActiveTool?.toolId
                || activeTool?.toolId == customBackgroundTool.toolId && backgroundCustomTool is BackgroundCustomToolState.CustomImageSelected
        currentActiveTool = activeTool
        val tipItem = provider.provideCategoryTipItems(CATEGORY)
        val isTipsLayoutShown = when {
            // The custom-image tip wins while the custom tool's tip is unseen. Otherwise the
            // category tip shows for any active tool that is not ORIGINAL.
            backgroundCustomTool is BackgroundCustomToolState.CustomImageSelected && customBackgroundTool.toolId !in userData.toolsWithTipsShown -> true
            tipItem != null && CATEGORY !in userData.categoriesWithTipsShown && activeTool != null && initialItems[activeTool.toolId]?.type != BackgroundToolType.ORIGINAL -> true
            else -> false
        }
        if (isTipsLayoutShown) {
            // Passing false sets keepTipOn to true and persists the category as having shown its
            // tip.
            saveNewCategoryWithTipsShown(false)
        }
        // Opacity is hidden only for a non-original tool whose value is above zero.
        val isOpacityHidden = activeTool != null && initialItems[activeTool.toolId]?.type != BackgroundToolType.ORIGINAL && activeTool.value > 0
        val isOpened =
            activeTool != null && initialItems[activeTool.toolId]?.type != BackgroundToolType.ORIGINAL
        // With no active tool, apply is always enabled. Otherwise the opacity must differ from the
        // category default, or the custom surface must have changed.
        val isApplyEnabled = when (activeTool) {
            null -> true
            else -> activeTool.value != defaultOpacity.toInt() || backgroundCustomFlow.value == BackgroundCustomToolState.IsChanged
        }
        BackgroundToolsUiState(
            finalGroups,
            finalTools,
            activeTool,
            isToolChanged,
            isOpacityHidden,
            isOpened,
            isApplyEnabled,
            finalTools.firstOrNull { it.toolId == activeTool?.toolId }?.isPremium == true && !isPremium,
            keepTipOn || isTipsLayoutShown,
            tipItem,
            isToolsApplied(state = applyTools, isPremiumEnabled = isPremium),
            getShopData(applyTools),
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = BackgroundToolsUiState(),
    )

    /**
     * Lazy without locking. It is first touched inside viewModelScope coroutines, not during
     * construction.
     */
    private val imageLoader: ImageLoader by lazy(LazyThreadSafetyMode.NONE) {
        ImageLoader(application)
    }

    val customBackgroundTool = toolsProvider.provideBackgroundCustomTool()
    private val defaultOpacity = toolsProvider.provideDefaultOpacity(CATEGORY)

    /**
     * This block must stay below customBackgroundTool and defaultOpacity, because init() reads
     * defaultOpacity.
     */
    init {
        val configs = provider.provideBackgroundTools()
        editorTools.putAll(
            toolsProvider.provideTools(CATEGORY)
                .filterIsInstance<EditorTool.MutableTool>()
                .associateBy(EditorTool.MutableTool::toolId)
                .mapNotNull { entry ->
                    val config = configs.flatMap { it.configs }.associate {
                        it.toolId to it.path
                    }[entry.key] ?: return@mapNotNull null
                    entry.key to EditorTool.ColorMutableTool(
                        categoryId = entry.value.categoryId,
                        toolId = entry.value.toolId,
                        config = entry.value.config,
                        value = entry.value.value,
                        cubeUrl = config,
                    )
                }
        )
        val premiumTools = toolsProvider.providePremiumTools(CATEGORY)
        var index = 0
        // True when the user is not premium. Premium markers are set only in that case.
        val isPremiumEnabled = !billingManager.isPremium().value
        val groups = mutableListOf<GroupToolItem>()
        val tools = mutableListOf<BackgroundToolItem>()
        // ORIGINAL is looked up only in the first config group. When found, it gets its own
        // selected group at index 0.
        configs.firstOrNull()?.configs?.firstOrNull { config ->
            config.type == BackgroundToolType.ORIGINAL
        }?.let { item ->
            tools.add(emptyTool)
            tools.add(
                BackgroundToolItem(
                    nameRes = item.nameRes,
                    path = item.path,
                    thumbPath = item.thumbPath,
                    type = item.type,
                    isPremium = false,
                    isSelected = true,
                    isNew = false,
                    groupIndex = 0,
                    toolId = item.toolId,
                )
            )
            groups.add(
                GroupToolItem(
                    nameRes = configs.first().nameRes,
                    index = index,
                    isSelected = true,
                    category = CATEGORY,
                )
            )
            index++
        }
        // Groups with no usable tool are skipped and do not take an index. This keeps group
        // indices aligned with tool groupIndex.
        configs.forEach { group ->
            if (group.configs.none { it.toolId in editorTools }) return@forEach
            val groupTools = mutableListOf<BackgroundToolItem>()
            group.configs.forEach { item ->
                if (item.toolId in editorTools) {
                    val isPremium =
                        isPremiumEnabled && item.toolId in premiumTools
                    groupTools.add(
                        BackgroundToolItem(
                            nameRes = item.nameRes,
                            path = item.path,
                            thumbPath = item.thumbPath,
                            type = item.type,
                            isPremium = isPremium,
                            isSelected = false,
                            isNew = item.isNew,
                            groupIndex = index,
                            toolId = item.toolId,
                        )
                    )
                }
            }
            if (groupTools.isNotEmpty()) {
                tools.add(emptyTool)
                tools.addAll(groupTools)
            }
            groups.add(
                GroupToolItem(
                    nameRes = group.nameRes,
                    index = index,
                    isSelected = index == 0,
                    category = CATEGORY,
                )
            )
            index++
        }
        // Keyed by toolId, so the repeated spacer items collapse into a single UNDEFINED entry.
        initialItems.putAll(tools.associateBy(BackgroundToolItem::toolId))
        groupsToolsFlow.update { state ->
            state.copy(
                groups = groups,
                tools = tools,
            )
        }
        // With no tools there is nothing to initialise on the surface.
        if (tools.isNotEmpty()) {
            init()
        }
    }

    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val sourceImageHolder: SourceImageHolder,
        val backgroundDataHolder: DetectedDataHolder<FloatBuffer>,
        val userDataRepository: UserDataRepository,
        val masksHolder: MasksHolder,
    )

    private fun activateTool(
        tool: EditorTool.ColorMutableTool,
        item: BackgroundToolItem,
    ) {
        /**
         * Only one tool of this category is kept in the repository at a time.
         */
        toolsRepository.clearCurrentCategoryTools()
        toolsRepository.addTool(tool)
        /**
         * A premium tool for a non-premium user becomes the sole tracked premium tool. For a
         * premium user the tracked list is left as is. A free tool clears it.
         */
        if (item.isPremium) {
            if (!billingManager.isPremium().value) {
                toolsRepository.clearCurrentPremiumTools()
                toolsRepository.addCurrentPremiumTool(tool.toolId)
            }
        } else {
            toolsRepository.clearCurrentPremiumTools()
        }
        /**
         * The custom background tool goes through its own repository setter.
         */
        if (item.type == BackgroundToolType.CUSTOM) {
            toolsRepository.setBackgroundCustomTool(tool)
        } else {
            toolsRepository.setActiveTool(tool)
        }
    }

    /**
     * Returns the repository's active tool only if it belongs to this category. Otherwise it
     * returns null.
     */
    fun getActiveTool() = toolsRepository.activeToolState.value.run {
        when {
            isToolChangedCategoryColorMutableTool(CATEGORY) -> (this as ActiveToolState.ToolChanged).tool as EditorTool.ColorMutableTool
            isOpacityChangedCategoryTool(CATEGORY) -> (this as ActiveToolState.OpacityChanged).tool as EditorTool.ColorMutableTool
            else -> null
        }
    }

    fun init() {
        // Once tools are applied, the surface is left untouched.
        if (isToolsApplied(
                state = applyToolsFlow.value,
                isPremiumEnabled = billingManager.isPremium().value,
            )
        ) return
        if (initialItems.isNotEmpty()) {
            // Nothing is set up on the surface until detection data exists.
            backgroundDataHolder.detectedData?.run {
                masksHolder.getMask(CATEGORY).let {
                    // Uses the stored mask bitmap unless it is recycled or the default bitmap. In
                    // that case the detected buffer is used.
                    surfaceManager.initBackgroundTools(
                        if (it.isRecycled || !it.isNotDefaultBitmap()) MaskData.MaskBuffer(this) else MaskData.MaskBitmap(
                            it
                        ), defaultOpacity
                    )
                }
                getActiveTool()?.let { tool ->
                    initialItems[tool.toolId]?.let {
                        // Resets the repository and surface to the original state, then
                        // re-activates the previously active tool and reloads its cube.
                        toolsRepository.clearCurrentCategoryTools()
                        toolsRepository.clearCurrentPremiumTools()
                        toolsRepository.setActiveTool(EditorTool.OriginalTool)
                        surfaceManager.deactivateTools()
                        editorTools[it.toolId]?.let { editorTool ->
                            activateTool(editorTool, it)
                        }
                        applyToolJob?.cancel()
                        applyToolJob = viewModelScope.launch {
                            imageLoader
                                .execute(
                                    ImageRequest.Builder(getApplication<Application>())
                                        .data(tool.cubeUrl)
                                        .allowHardware(false)
                                        .build()
                                )
                                .drawable
                                .let { it as? BitmapDrawable }
                                ?.bitmap
                                ?.let {
                                    if (isActive) {
                                        surfaceManager.activateBackgroundTool(tool.value, it)
                                    }
                                }
                        }
                    }
                }
            }
        }
        // The callback is attached even on the early paths that skip surface setup.
        surfaceManager.setBackgroundCallback(backgroundCallBack)
    }

    private fun saveNewCategoryWithTipsShown(value: Boolean) {
        // The argument is inverted: false keeps the tip on.
        keepTipOnFlow.update { !value }
        viewModelScope.launch {
            userDataRepository.saveNewCategoryWithTipsShown(CATEGORY)
        }
    }
}
