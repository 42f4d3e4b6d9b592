/*
 * Builds the filter picker for the filters category and keeps the OpenGL surface showing the
 * chosen filter. The init block turns resource filter configs into group and tool items, stores
 * them in groupsToolsFlow and indexes them in initialItems. onSelectItem writes the chosen tool to
 * ToolsRepository. activeToolFlow maps the repository's active-tool state back and, as a side
 * effect, loads the filter's color cube and optional extra bitmap for surfaceManager. uiState
 * merges premium status, user data, the tip flag, the items, the active tool and the apply state
 * into one screen state, and it shares currentActiveTool with activeToolFlow.
 */
package com.telvivo.m2.model

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.createBitmap
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import coil.request.ImageRequest
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.SourceImageHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.StartEditingTypes
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.FilterToolType
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.ColorCubeExtractor
import com.telvivo.m2.opengl.view.manager.FiltersSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.FilterToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.IOException

class FiltersToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    billingManager: BillingManager,
    toolsRepository: ToolsRepository,
    surfaceManager: FiltersSurfaceManager,
    userDataRepository: UserDataRepository,
    sourceImageHolder: SourceImageHolder,
) : AndroidViewModel(application) {

    companion object {
        /**
         * Key for provided tools, premium tools, tips, covers and tip bookkeeping throughout this
         * class.
         */
        val CATEGORY = EditorCategoryTypes.FILTERS
    }

    /**
     * These fields are assigned in init, so only member functions use them; property initializers
     * above init read the constructor parameters of the same names, which shadow these fields.
     */
    private val billingManager: BillingManager
    private val toolsRepository: ToolsRepository
    private val surfaceManager: FiltersSurfaceManager
    private val userDataRepository: UserDataRepository

    /**
     * Only MutableTool instances are kept, keyed by toolId; with duplicate ids associateBy keeps
     * the last. Configs whose ids are missing here never become items, and onSelectItem ignores
     * them.
     */
    private val editorTools =
        toolsProvider
            .provideTools(CATEGORY)
            .filterIsInstance<EditorTool.MutableTool>()
            .associateBy { it.toolId }

    /**
     * Filled at the end of init, and read to find the asset paths for a tool and to tell whether
     * the active tool is the ORIGINAL entry.
     */
    private val initialItems = mutableMapOf<EditorToolTypes, FilterToolItem>()

    /**
     * Spacer placed before each group's tools. Its EMPTY type keeps it from ever being marked
     * selected in onSelectItem.
     */
    private val emptyTool =
        FilterToolItem(
            nameResId = -1,
            path = "",
            filterType = FilterToolType.EMPTY,
            extraPath = null,
            originalFilterValue = -1,
            toolId = EditorToolTypes.UNDEFINED,
            groupIndex = -1,
            isSelected = false,
            isPremium = false,
            isNew = false,
        )

    private val groupsToolsFlow = MutableStateFlow(GroupsToolsData<FilterToolItem>())
    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)

    /**
     * Created on first use, which happens only when a filter item has an extraPath.
     */
    private val imageLoader: ImageLoader by lazy {
        ImageLoader(getApplication<Application>())
    }

    /**
     * Holds the latest asset-load-and-activate coroutine, so that a newer tool change can cancel
     * an older one.
     */
    private var applyToolJob: Job? = null

    /**
     * Active tool from the previous uiState emission; it is written only inside uiState's combine
     * block.
     */
    private var currentActiveTool: EditorTool.MutableTool? = null

    /**
     * Starts as null and runs only while collected through uiState, so surface activation happens
     * only while the UI subscribes. A ToolChanged event for this category re-renders the surface,
     * an OpacityChanged event passes its tool through without re-rendering, and after a successful
     * apply the last active tool is kept.
     */
    private val activeToolFlow: StateFlow<EditorTool.MutableTool?> = toolsRepository.activeToolState.map { activeToolState ->
        when {
            activeToolState.isToolChangedCategoryMutableTool(CATEGORY) -> {
                val tool = (activeToolState as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
                // If the tool has no initial item, the tool is still emitted but nothing is
                // rendered.
                initialItems[tool.toolId]?.also { toolItem ->
                    applyToolJob?.cancel()
                    val value = tool.value
                    applyToolJob = viewModelScope.launch {
                        val colorCube =
                            ColorCubeExtractor.colorCubeBitmap(
                                getApplication<Application>().assets.open(
                                    toolItem.path.substringAfter("android_asset/"),
                                ),
                            )

                        val extraBitmap = toolItem.extraPath?.let {
                            (imageLoader.execute(
                                ImageRequest.Builder(getApplication<Application>()).data(it)
                                    .allowHardware(false).build()
                            ).drawable as? BitmapDrawable)?.bitmap
                        }

                        // If a newer change cancelled this job while its bitmaps were loading, the
                        // stale filter is not pushed to the surface.
                        if (isActive) {
                            surfaceManager.activateFilterTool(
                                colorCube!!,
                                toolItem.originalFilterValue,
                                value,
                                extraBitmap
                            )
                        }
                    }
                }
                tool
            }

            activeToolState.isOpacityChangedCategoryTool(CATEGORY) -> {
                (activeToolState as ActiveToolState.OpacityChanged).tool
            }

            // Once the apply state counts as applied for the current premium status, the previous
            // active tool is kept instead of dropping to null.
            applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> {
                currentActiveTool
            }

            else -> null
        }
    }.stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * Updates the repository first, then the selection flags. An id absent from editorTools, such
     * as the spacer's UNDEFINED, changes nothing in the repository, but it still clears every
     * selection.
     */
    fun onSelectItem(item: FilterToolItem) {
        // Passing true sets keepTipOnFlow to false, so any selection dismisses a tip that is being
        // held on screen.
        saveNewCategoryWithTipsShown(true)
        // ORIGINAL clears the category's tools and the premium markers and turns off the surface
        // filters.
        if (item.filterType == FilterToolType.ORIGINAL) {
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.setActiveTool(EditorTool.OriginalTool)
            surfaceManager.deactivateTools()
        } else {
            editorTools[item.toolId]?.let { tool ->
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.addTool(tool)
                // Marks a premium tool only for non-premium users, replacing any earlier mark;
                // selecting a free tool drops the mark.
                if (item.isPremium) {
                    if (billingManager.isPremium().value.not()) {
                        toolsRepository.clearCurrentPremiumTools()
                        toolsRepository.addCurrentPremiumTool(tool.toolId)
                    }
                } else {
                    toolsRepository.clearCurrentPremiumTools()
                }
                toolsRepository.setActiveTool(tool)
            }
        }

        groupsToolsFlow.update {
            val updatedTools =
                it.tools.map { tool ->
                    val isSelected = tool.toolId == item.toolId && tool.filterType != FilterToolType.EMPTY
                    // The first press of a tool flagged as new is recorded, which later clears its
                    // new badge in uiState.
                    if (isSelected && tool.isNew) {
                        viewModelScope.launch {
                            userDataRepository.saveNewPressedTools(tool.toolId)
                        }
                    }
                    tool.copy(isSelected = isSelected)
                }
            it.copy(
                groups =
                    it.groups.map { group ->
                        val selectedItem = updatedTools.firstOrNull { tool -> tool.isSelected }
                        // A group is selected only if it holds the selected tool; with nothing
                        // selected, the null comparison leaves all groups unselected.
                        group.copy(isSelected = group.index == (selectedItem?.groupIndex))
                    },
                tools = updatedTools,
            )
        }
    }

    /**
     * Holds a tip on screen after its category has been stored as shown; see the trace in uiState.
     */
    private val keepTipOnFlow = MutableStateFlow(false)

    /**
     * Both true and false also store the category as having shown its tip.
     */
    fun saveNewCategoryWithTipsShown(tipsShown: Boolean) {
        keepTipOnFlow.update { tipsShown.not() }
        viewModelScope.launch {
            userDataRepository.saveNewCategoryWithTipsShown(CATEGORY)
        }
    }

    /**
     * Groups three sources into a Triple, so the outer combine merges four flows.
     */
    val uiState =
        combine(
            combine(
                billingManager.isPremium(),
                userDataRepository.userDataStream,
                keepTipOnFlow,
            ) { isPremium, userData, isKeepTip ->
                Triple(isPremium, userData, isKeepTip)
            },
            groupsToolsFlow,
            activeToolFlow,
            applyToolsFlow,
        ) { (isPremium, userData, isKeepTip), data, activeTool, applyTool ->
            val updatedTools = data.tools.map { item ->
                item.copy(
                    isPremium = item.isPremium && isPremium.not(),
                    isNew = item.isNew && item.toolId !in userData.newPressedTools,
                )
            }

            // A group shows a new badge while any of its tools still does.
            val updatedGroups = data.groups.map { group ->
                group.copy(hasNew = updatedTools.filter { it.groupIndex == group.index }.any { it.isNew })
            }

            // Compares against the previous emission. For example, going from null to tool X gives
            // true; emitting X again gives false.
            val isActiveToolChanged = activeTool?.toolId != currentActiveTool?.toolId
            currentActiveTool = activeTool

            val tipItem = resourceProvider.provideCategoryTipItems(CATEGORY)
            // Trace: the tip first qualifies, so saveNewCategoryWithTipsShown(false) sets keepTip
            // to true and stores the category. Next, userData lists the category and
            // isTipDisplayed becomes false, but isKeepTip still keeps showToolTip true until a
            // selection clears it.
            val isTipDisplayed = tipItem != null &&
                CATEGORY !in userData.categoriesWithTipsShown &&
                activeTool != null &&
                initialItems[activeTool.toolId]?.filterType != FilterToolType.ORIGINAL

            if (isTipDisplayed) {
                saveNewCategoryWithTipsShown(false)
            }

            FiltersToolsUiState(
                groups = updatedGroups,
                tools = updatedTools,
                activeTool = activeTool,
                isResetToolActive = isActiveToolChanged,
                showResetDialog = activeTool != null &&
                    initialItems[activeTool.toolId]?.filterType != FilterToolType.ORIGINAL &&
                    activeTool.value > 0,
                showApplyDialog = activeTool != null && initialItems[activeTool.toolId]?.filterType != FilterToolType.ORIGINAL,
                isPremiumDialogNeeded = updatedTools.firstOrNull { it.toolId == activeTool?.toolId }
                    ?.let { it.isPremium && isPremium.not() } ?: false,
                showToolTip = isKeepTip || isTipDisplayed,
                tipItem = tipItem,
                isSuccessApplied = applyTool.isToolsApplied(isPremium),
                shopData = applyTool.getShopData(),
            )
        }.stateIn(viewModelScope, WhileUiSubscribed, FiltersToolsUiState())

    val sourceImageData: SourceImageData

    init {
        this.billingManager = billingManager
        this.toolsRepository = toolsRepository
        this.surfaceManager = surfaceManager
        this.userDataRepository = userDataRepository

        // Camera sources always get 0. Other sources take their rotation from EXIF, and
        // orientations other than the four handled keep 0.
        val exifAngle =
            if (sourceImageHolder.originalType !=
                StartEditingTypes.CAMERA
            ) {
                try {
                    var degree = 0f
                    // A null stream skips reading and leaves degree at 0.
                    getApplication<Application>().contentResolver.openInputStream(sourceImageHolder.originalUri)
                        ?.use {
                            try {
                                val exifOrientation =
                                    ExifInterface(it).getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_UNDEFINED,
                                    )
                                when (exifOrientation) {
                                    ExifInterface.ORIENTATION_UNDEFINED, ExifInterface.ORIENTATION_NORMAL -> degree =
                                        0f

                                    ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90f
                                    ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180f
                                    ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270f
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    degree
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    0f
                }
            } else {
                0f
            }

        sourceImageData = SourceImageData(
            sourceImageHolder.originalUri,
            exifAngle,
            sourceImageHolder.originalCovers[CATEGORY] ?: createBitmap(1, 1),
            sourceImageHolder.originalCreationTime,
        )

        val groups = resourceProvider.provideFilterTools()
        val premium = toolsProvider.providePremiumTools(CATEGORY)
        // True for non-premium users, so premium badges are set only for them.
        val isAvailablePremium = billingManager.isPremium().value.not()

        val groupToolItems = mutableListOf<GroupToolItem>()
        val toolItems = mutableListOf<FilterToolItem>()
        var groupIndex = 0


        // The ORIGINAL entry is looked for only in the first group. When found, it forms group 0,
        // preselected and preceded by a spacer, and later groups start at index 1.
        groups.firstOrNull()?.configs?.firstOrNull { it.type == FilterToolType.ORIGINAL }?.let {
            val tool = FilterToolItem(
                nameResId = it.nameRes,
                path = it.path,
                filterType = it.type,
                extraPath = it.extraPath,
                originalFilterValue = it.originalFilterValue,
                toolId = it.toolId,
                groupIndex = groupIndex,
                isSelected = true,
                isPremium = false,
                isNew = false,
            )
            toolItems.add(emptyTool)
            toolItems.add(tool)
            groupToolItems.add(
                GroupToolItem(
                    nameResId = groups.first().nameRes,
                    index = groupIndex,
                    isSelected = true,
                    hasNew = false,
                    categoryFeature = CATEGORY,
                ),
            )
            groupIndex++
        }

        // A group is added only if at least one of its configs maps to a mutable tool; the first
        // group can therefore also appear again here.
        groups.forEach { group ->
            if (group.configs.any { it.toolId in editorTools }) {
                val currentGroupToolItems = mutableListOf<FilterToolItem>()
                group.configs.forEach { config ->
                    currentGroupToolItems.addAll(
                        listOfNotNull(
                            editorTools[config.toolId]?.let { tool ->
                                FilterToolItem(
                                    nameResId = config.nameRes,
                                    path = config.path,
                                    filterType = config.type,
                                    extraPath = config.extraPath,
                                    originalFilterValue = config.originalFilterValue,
                                    toolId = config.toolId,
                                    groupIndex = groupIndex,
                                    isSelected = false,
                                    isPremium = isAvailablePremium && tool.toolId in premium,
                                    isNew = config.isNew,
                                )
                            },
                        ),
                    )
                }
                if (currentGroupToolItems.isNotEmpty()) {
                    toolItems.add(emptyTool)
                    toolItems.addAll(currentGroupToolItems)
                }
                groupToolItems.add(
                    GroupToolItem(
                        nameResId = group.nameRes,
                        index = groupIndex,
                        isSelected = groupIndex == 0,
                        hasNew = false,
                        categoryFeature = CATEGORY,
                    ),
                )
                groupIndex++
            }
        }

        if (toolItems.isNotEmpty()) {
            // The surface is prepared for filters only when at least one item exists.
            surfaceManager.initFilters()
        }

        // Later items overwrite earlier ones with the same id; every spacer shares UNDEFINED.
        toolItems.forEach { item ->
            initialItems[item.toolId] = item
        }

        groupsToolsFlow.update {
            it.copy(groups = groupToolItems, tools = toolItems)
        }
    }

    /**
     * Carries the same dependencies as the constructor, except a SurfaceHolder in place of the
     * FiltersSurfaceManager.
     */
    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val userDataRepository: UserDataRepository,
        val sourceImageHolder: SourceImageHolder,
    )
}
