/*
 * Builds the hair color tool list once, in init, from the category's resource configs and the
 * tools the provider offers for the category, and publishes it through groupsToolsFlow.
 * onSelectItem writes the choice into ToolsRepository. activeToolFlow maps the repository's active
 * tool state back and, on a tool change, loads that item's color cube and extra bitmaps in a
 * cancellable job before passing them to the surface manager. uiState combines the list with
 * premium status, user data, the tip flag, the active tool and the apply state. currentActiveTool
 * is shared state: uiState writes it on each emission, and activeToolFlow reads it back when tools
 * count as applied.
 */
package com.telvivo.m2.model

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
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
import com.telvivo.m2.data.repository.isToolChangedCategoryColorMutableTool
import com.telvivo.m2.holder.DetectedDataHolder
import com.telvivo.m2.holder.MasksHolder
import com.telvivo.m2.holder.SourceImageHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.HairColorToolType
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.opengl.ColorCubeExtractor
import com.telvivo.m2.opengl.view.manager.HairColorSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool.ColorMutableTool
import com.telvivo.m2.tools_common.model.EditorTool.MutableTool
import com.telvivo.m2.tools_common.model.EditorTool.OriginalTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.HairColorToolItem
import java.nio.FloatBuffer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Keeps items keyed by tool id in insertion order, so iteration follows the order in which items
 * were added.
 */
typealias HairColorMakeupItems = LinkedHashMap<EditorToolTypes, HairColorToolItem>

class HairColorToolsViewModel(
    application: Application,
    private val toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val toolsRepository: ToolsRepository,
    private val surfaceManager: HairColorSurfaceManager,
    sourceImageHolder: SourceImageHolder,
    private val hairDataHolder: DetectedDataHolder<FloatBuffer>,
    private val userDataRepository: UserDataRepository,
    private val masksHolder: MasksHolder,
) : AndroidViewModel(application) {

    private val sourceUri: Uri = sourceImageHolder.originalUri

    // Holds only tools that the provider offered as MutableTool and that also have a config path;
    // its keys decide which configs become list items.
    private val editorTools = LinkedHashMap<EditorToolTypes, ColorMutableTool>()
    // Filled with associateBy, so the empty separators, which all share UNDEFINED, collapse into
    // one entry.
    private val initialItems = HairColorMakeupItems()
    // Separator placed before each group's tools; onSelectItem never marks an EMPTY item selected,
    // and groupIndex -1 matches no group index.
    private val emptyTool = HairColorToolItem(
        nameRes = -1,
        path = "",
        type = HairColorToolType.EMPTY,
        extraPaths = emptyList(),
        originalFilter = -1,
        extraGamma = 0f,
        isPremium = false,
        isSelected = false,
        groupIndex = -1,
        toolId = EditorToolTypes.UNDEFINED
    )
    private val groupsToolsFlow = MutableStateFlow(GroupsToolsData())
    private val applyToolsFlow = MutableStateFlow<ApplyToolsState>(ApplyToolsState.Idle)
    // Written inside the uiState combine and read by activeToolFlow's applied branch, so an
    // applied tool keeps showing after the repository state moves on.
    private var currentActiveTool: ColorMutableTool? = null
    // Only the newest tool load may reach the surface; each tool change cancels the previous job.
    private var applyToolJob: Job? = null

    // Created on the first extra path that is not a color cube; NONE skips the lock a synchronized
    // lazy would take.
    private val imageLoader by lazy(mode = LazyThreadSafetyMode.NONE) {
        ImageLoader(getApplication<Application>())
    }

    // Maps the repository state to the tool shown: changed tool, opacity-changed tool, the last
    // tool if applied, otherwise null.
    private val activeToolFlow = toolsRepository.activeToolState.map { state ->
        when {
            state.isToolChangedCategoryColorMutableTool(CATEGORY) -> {
                val tool = (state as ActiveToolState.ToolChanged).tool as ColorMutableTool
                // Ids missing from initialItems still return the tool, but nothing is loaded onto
                // the surface.
                initialItems[tool.toolId]?.let { item ->
                    applyToolJob?.cancel()
                    // Captured before launching, so the job applies the value from the moment of
                    // the change.
                    val intensity = tool.value
                    applyToolJob = viewModelScope.launch {

                        val colorCubeName = item.path.substringAfter("android_asset/")
                        val inputStream = getApplication<Application>().assets.open(colorCubeName)
                        val colorCube = ColorCubeExtractor.colorCubeBitmap(inputStream)
                        // Color cubes are paired with true and other images with false; images
                        // that do not decode to a BitmapDrawable are dropped by mapNotNull.
                        val extraCubes = item.extraPaths?.mapNotNull {
                            if (it.isColorCube) {
                                val maskCubeName = it.path.substringAfter("android_asset/")
                                val stream = getApplication<Application>().assets.open(maskCubeName)
                                Pair(ColorCubeExtractor.colorCubeBitmap(stream), true)
                            } else {
                                // Hardware bitmaps cannot be read from the CPU, so they are turned
                                // off to get a bitmap the surface can use.
                                val imageRequest = ImageRequest.Builder(getApplication<Application>())
                                    .data(it.path)
                                    .allowHardware(false)
                                    .build()
                                val drawable = imageLoader.execute(imageRequest).drawable
                                if (drawable is BitmapDrawable) {
                                    Pair(drawable.bitmap, false)
                                } else {
                                    null
                                }
                            }
                        }

                        // Skips activation if a newer tool change cancelled this job while assets
                        // were loading.
                        if (isActive) {
                            surfaceManager.activateHairColorTool(
                                colorCubeBitmap = colorCube!!,
                                originalFilter = item.originalFilter,
                                intensity = intensity,
                                extraGamma = item.extraGamma,
                                extraBitmaps = extraCubes
                            )
                        }
                    }
                }

                tool
            }

            // Returns the tool without reloading any bitmaps.
            state.isOpacityChangedCategoryTool(CATEGORY) -> {
                val tool = (state as ActiveToolState.OpacityChanged).tool as ColorMutableTool
                tool
            }

            // Reached only when the state is neither kind of change; whether tools count as
            // applied depends on the current premium status.
            applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> {
                currentActiveTool
            }

            else -> null
        }
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = null
    )

    // True keeps the tip visible after the category is recorded as shown; it is cleared once the
    // user selects an item.
    private val keepTipOnFlow = MutableStateFlow(false)

    // The typed combine overloads take at most five flows, so premium status, user data and the
    // tip flag are first bundled into a Triple.
    val uiState: StateFlow<HairColorToolsUiState> =
        combine(
            groupsToolsFlow,
            combine(
                billingManager.isPremium(),
                userDataRepository.userDataStream,
                keepTipOnFlow
            ) { isPremium, userData, keepTipOn ->
                Triple(isPremium, userData, keepTipOn)
            },
            activeToolFlow,
            applyToolsFlow,
        ) { groupsToolsData, (isPremium, userData, keepTipOn), activeTool, applyToolsState ->

            val tools = groupsToolsData.tools.map {
                // The lock is recomputed on each emission, so becoming premium unlocks items
                // without rebuilding the list.
                it.copy(
                    isPremium = it.isPremium && isPremium.not()
                )
            }

            // Compared before currentActiveTool is overwritten on the next line; the assignment is
            // a side effect of each emission.
            val isActiveToolChanged = activeTool?.toolId != currentActiveTool?.toolId
            currentActiveTool = activeTool

            val tipItem = resourceProvider.provideCategoryTipItems(CATEGORY)
            // If user data does not yet list this category, the tip shows and the category is
            // saved. keepTipOn is also set, so the tip stays after the saved data comes back.
            // Example: the first emission gives true; the next, with the category stored, gives
            // false, but keepTipOn keeps isTipVisible true.
            val categoriesWithTipsShown = if (tipItem != null && userData.categoriesWithTipsShown.contains(CATEGORY).not()) {
                saveNewCategoryWithTipsShown(false)
                true
            } else {
                false
            }

            val groups = groupsToolsData.groups
            // The reset button needs a non-original active tool with a positive value; a value of
            // 0 hides it.
            val isResetButtonVisible = activeTool != null && initialItems[activeTool.toolId]?.type != HairColorToolType.ORIGINAL && activeTool.value > 0
            val isOriginalButtonVisible = activeTool != null && initialItems[activeTool.toolId]?.type != HairColorToolType.ORIGINAL
            // In use means the active tool's list item is still premium-locked and the user is not
            // premium.
            val isFeatureInUse = activeTool != null && ((tools.firstOrNull { it.toolId == activeTool.toolId })?.isPremium ?: false) && isPremium.not()
            val isTipVisible = keepTipOn || categoriesWithTipsShown
            val isApplied = applyToolsState.isToolsApplied(isPremium)
            val shopData = applyToolsState.getShopData()

            HairColorToolsUiState(
                groups = groups,
                tools = tools,
                activeTool = activeTool,
                isActiveToolChanged = isActiveToolChanged,
                isResetButtonVisible = isResetButtonVisible,
                isOriginalButtonVisible = isOriginalButtonVisible,
                isFeatureInUse = isFeatureInUse,
                isTipVisible = isTipVisible,
                tipItem = tipItem,
                isApplied = isApplied,
                shopData = shopData,
            )
        }.stateIn(
            scope = viewModelScope,
            started = WhileUiSubscribed,
            initialValue = HairColorToolsUiState()
        )

    init {
        val consumableFilters = resourceProvider.provideHairColorTools()
        // Integrate active tools and filters
        val nameMap = consumableFilters.flatMap { groups ->
            groups.configs.map { it.toolId to it.path }
        }.toMap()
        // Keeps only MutableTool; associateBy keeps the last tool for a repeated id.
        val activeTools = toolsProvider.provideTools(CATEGORY)
            .filterIsInstance<MutableTool>()
            .associateBy { it.toolId }

        editorTools.putAll(
            activeTools.mapNotNull { (type, activeTool) ->
                nameMap[type]?.let { fileName ->
                    type to ColorMutableTool(
                        categoryId = activeTool.categoryId,
                        toolId = activeTool.toolId,
                        config = activeTool.config,
                        value = activeTool.value,
                        path = fileName
                    )
                }
            }.toMap()

        )

        val premiumTools = toolsProvider.providePremiumTools(CATEGORY)
        // Snapshot taken at construction; uiState later relaxes the lock if premium status
        // changes.
        val isPremiumLocked = billingManager.isPremium().value.not()
        var itemCount = 0
        val initialGroupTools = mutableListOf<HairColorToolItem>()
        val initialGroups = mutableListOf<GroupToolItem>()
        // If the first config group has an ORIGINAL config, a leading group 0 is built with a
        // separator and the original item, both selected. itemCount then starts at 1, so no later
        // group starts selected. Otherwise the first included group gets index 0 and is selected.
        if (consumableFilters.isNotEmpty() && consumableFilters.first().configs.any { it.type == HairColorToolType.ORIGINAL }) {
            val originalItem = consumableFilters.first().configs.first { it.type == HairColorToolType.ORIGINAL }.let {
                HairColorToolItem(
                    nameRes = it.nameRes,
                    path = it.path,
                    type = it.type,
                    extraPaths = it.extraPaths,
                    originalFilter = it.originalFilter,
                    isPremium = false,
                    isSelected = true,
                    groupIndex = 0,
                    extraGamma = it.extraGamma,
                    toolId = it.toolId
                )
            }
            initialGroupTools.add(emptyTool)
            initialGroupTools.add(originalItem)
            initialGroups.add(
                GroupToolItem(
                    consumableFilters.first().nameRes,
                    0,
                    isSelected = true,
                    isShadowed = false,
                    categoryId = CATEGORY
                )
            )
            itemCount = 1
        }

        // A group is included only if at least one of its configs has an editor tool. Its items
        // take groupIndex = itemCount before index = itemCount++ assigns the same number to the
        // group. For example, after the original group, the first included group and its items
        // both get 1.
        consumableFilters.forEach { group ->
            if (group.configs.any { editorTools.containsKey(it.toolId) }) {
                val groupTools = group.configs.mapNotNull {
                    if (editorTools.containsKey(it.toolId)) {
                        HairColorToolItem(
                            nameRes = it.nameRes,
                            path = it.path,
                            type = it.type,
                            extraPaths = it.extraPaths,
                            originalFilter = it.originalFilter,
                            isPremium = isPremiumLocked && premiumTools.contains(it.toolId),
                            isSelected = false,
                            groupIndex = itemCount,
                            extraGamma = it.extraGamma,
                            toolId = it.toolId
                        )
                    } else {
                        null
                    }
                }

                if (groupTools.isNotEmpty()) {
                    initialGroupTools.add(emptyTool)
                    initialGroupTools.addAll(groupTools)
                }

                val isSelected = itemCount == 0
                initialGroups.add(
                    GroupToolItem(
                        nameRes = group.nameRes,
                        index = itemCount++,
                        isSelected = isSelected,
                        isShadowed = false,
                        categoryId = CATEGORY
                    )
                )
            }
        }

        // Built after the list is complete, so activeToolFlow and uiState can look up items by
        // tool id.
        initialItems.putAll(initialGroupTools.associateBy { it.toolId })

        groupsToolsFlow.update {
            it.copy(
                groups = initialGroups,
                tools = initialGroupTools
            )
        }
    }

    // Replaces the category's tools with this one. A locked premium item becomes the only current
    // premium tool. A free item clears the premium tools, while a premium user's list is left as
    // it is. setActiveTool comes last, so activeToolFlow sees the tool already stored and starts
    // loading it.
    private fun activateTool(tool: ColorMutableTool, item: HairColorToolItem) {
        toolsRepository.clearCurrentCategoryTools()
        toolsRepository.addTool(tool)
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

    // Reads the repository synchronously with the same two checks as activeToolFlow, but without
    // loading bitmaps or the applied fallback.
    fun getActiveTool(): ColorMutableTool? {
        val state = toolsRepository.activeToolState.value
        return when {
            state.isToolChangedCategoryColorMutableTool(CATEGORY) -> (state as ActiveToolState.ToolChanged).tool as ColorMutableTool
            state.isOpacityChangedCategoryTool(CATEGORY) -> (state as ActiveToolState.OpacityChanged).tool as ColorMutableTool
            else -> null
        }
    }

    fun onSelectItem(item: HairColorToolItem) {
        val isOriginalTool = item.type == HairColorToolType.ORIGINAL
        val toolId = item.toolId
        // The original item drops all category and premium tools and turns off the surface tools
        // directly, with no bitmap load.
        if (isOriginalTool) {
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.setActiveTool(OriginalTool)
            surfaceManager.deactivateTools()
        } else {
            // Ids without an editor tool, such as a separator's UNDEFINED, change no tool but
            // still update the selection.
            editorTools[toolId]?.let { activateTool(it, item) }
        }

        groupsToolsFlow.update { groups ->
            val tools = groups.tools.map {
                // Every item with this id is matched, but an EMPTY one stays unselected.
                if (it.toolId == toolId) {
                    it.copy(
                        isSelected = it.type != HairColorToolType.EMPTY
                    )
                } else {
                    it.copy(
                        isSelected = false,
                    )
                }
            }
            // The selected group follows the selected item. Example: choosing an item with
            // groupIndex 2 while group 1 is selected selects group 2. If nothing is selected,
            // groupIndex is null and all groups are deselected.
            val groupIndex = tools.firstOrNull { it.isSelected }?.groupIndex
            val selectedGroupIndex = groups.groups.firstOrNull { it.isSelected }?.index
            if (groupIndex != selectedGroupIndex) {
                groups.copy(
                    groups = groups.groups.map {
                        it.copy(isSelected = it.index == groupIndex)
                    },
                    tools = tools
                )
            } else {
                groups.copy(
                    tools = tools
                )
            }
        }
        // Any selection turns off keepTipOn, which hides the tip.
        saveNewCategoryWithTipsShown(true)
    }

    // false keeps the tip on and true turns it off; both persist the category asynchronously in
    // viewModelScope.
    private fun saveNewCategoryWithTipsShown(isUpdated: Boolean) {
        keepTipOnFlow.update { !isUpdated }
        viewModelScope.launch {
            userDataRepository.saveNewCategoryWithTipsShown(CATEGORY)
        }
    }

    companion object {
        private val CATEGORY = EditorCategoryTypes.HAIR_COLOR
    }

    // Holds the view model's dependencies, with the surface holder in place of the hair color
    // surface manager; the initializer resolves the manager at creation.
    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val billingManager: BillingManager,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val sourceImageHolder: SourceImageHolder,
        val hairDataHolder: DetectedDataHolder<FloatBuffer>,
        val userDataRepository: UserDataRepository,
        val masksHolder: MasksHolder
    )
}
