/*
 * Runs the hair colour category of the editor. The init block turns resource configs into colour
 * tools and a grouped item list, which it publishes once through groupsToolsFlow. A UI selection
 * goes through onSelectItem into the tools repository. The repository's active tool comes back
 * through activeToolFlow, which decodes that item's colour cube and extra layers and hands them to
 * the surface manager. uiState combines the grouped list, premium status, user data, the active
 * tool and the applied-tools state into one screen state, and stores the active tool in
 * currentActiveTool, which activeToolFlow reads back for states that belong to other categories.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.graphics.drawable.BitmapDrawable

import androidx.lifecycle.viewModelScope

import coil.ImageLoader
import coil.request.ImageRequest

import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.ColorCubeExtractor
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.HairColorSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryColorMutableTool
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.HairColorToolType
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.view.manager.HairColorSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.HairColorToolItem

import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Typed to ColorMutableTool, so every tool kept in editorTools or activated here carries an
 * integer opacity value and a cube path.
 */
class HairColorToolsViewModel(
    application: Application,
    private val toolsProvider: EditorToolsProvider,
    private val resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val toolsRepository: ToolsRepository,
    private val surfaceManager: HairColorSurfaceManager,
    private val sessionManager: HairColorSessionManager,
    repository: UserDataRepository,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    val assetHelper: AssetHelper
) : BaseToolsViewModel<EditorTool.ColorMutableTool>(
    EditorTool.ColorMutableTool::class.java,
    application,
    toolsProvider
) {

    override val category = EditorCategoryTypes.HAIR_COLOR

    /**
     * Read from the session once, when the model is built.
     */
    val sourceUri = sessionManager.getSession().sourceUri
    val isToolsEnabled = sessionManager.getSession().isToolsEnabled
    /**
     * The exit applier does no work of its own and calls onDone straight away.
     */
    override val exitApplierDelegate = ToolsViewModelExitApplier { _, onDone -> onDone() }

    /**
     * Filled once in init, in the order the provider lists its tools, and only with tools whose id
     * has an asset path. The grouping loop uses its keys to decide which configs get shown.
     */
    override val editorTools = LinkedHashMap<EditorToolTypes, EditorTool.ColorMutableTool>()

    /**
     * Filled at the end of init and keyed by toolId. It maps a repository tool back to its list
     * item, for its type and asset paths. Because every emptyTool shares the UNDEFINED id, they
     * collapse into a single entry.
     */
    val initialItems = mutableMapOf<EditorToolTypes, HairColorToolItem>()

    /**
     * Placeholder placed before each group's items in the tool list. onSelectItem never marks an
     * EMPTY item as selected.
     */
    val emptyTool = HairColorToolItem(
        nameRes = -1,
        path = "",
        type = HairColorToolType.EMPTY,
        extraPaths = emptyList(),
        originalFilter = -1,
        extraGamma = 0f,
        isPremium = false,
        isSelected = false,
        groupIndex = -1,
        toolId = EditorToolTypes.UNDEFINED,
        isEnabled = true,
        isRewarded = false,
    )

    /**
     * Holds the groups and items without the live premium and reward overlay, which uiState adds.
     */
    val groupsToolsFlow = MutableStateFlow(GroupsToolsData<HairColorToolItem>())

    /**
     * Keeps only the latest tool application running: each ToolChanged cancels the previous one
     * before launching a new one.
     */
    private var applyToolJob: Job? = null
    /**
     * Translates the repository's active state into this category's tool, or null. It is collected
     * only while the UI subscribes, so the mapping runs after init has filled initialItems.
     */
    val activeToolFlow = toolsRepository.getActiveToolState()
        .map { activeTool ->
            when {
                // When a tool change arrives and the tool has an item, the tool's value is applied
                // to the surface as opacity. If the id has no item, the tool is still emitted but
                // nothing is drawn.
                activeTool.isToolChangedCategoryColorMutableTool(category) -> {
                    val newTool =
                        (activeTool as ActiveToolState.ToolChanged).tool as EditorTool.ColorMutableTool
                    initialItems[newTool.toolId]?.let {
                        applyToolJob?.cancel()
                        applyToolJob = viewModelScope.launch {
                            applyTool(it, newTool.value)
                        }
                    }
                    newTool
                }

                // An opacity change only re-emits the tool. No surface work happens in this
                // branch.
                activeTool.isOpacityChangedCategoryTool(category) -> {
                    (activeTool as ActiveToolState.OpacityChanged).tool as EditorTool.ColorMutableTool
                }

                else -> {
                    // For any other state, the last tool seen by uiState is kept only while the
                    // applied-tools state counts as applied for the current premium status.
                    // Otherwise the result is null.
                    if (applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value)) {
                        currentActiveTool
                    } else {
                        null
                    }
                }
            }
        }
        .stateIn(
            viewModelScope,
            WhileUiSubscribed,
            null
        )

    /**
     * Created without locking, on first use. It is only used in applyTool, for extra layers that
     * are not colour cubes.
     */
    private val imageLoader: ImageLoader by lazy(LazyThreadSafetyMode.NONE) {
        ImageLoader(getApplication<Application>())
    }

    /**
     * Decodes the item's main colour cube, then builds a list of extra layers. Each layer is
     * paired with true if it is a cube and false if it is a plain image.
     */
    private suspend fun applyTool(item: HairColorToolItem, opacity: Int) {
        val bitmap = ColorCubeExtractor.colorCubeBitmap(assetHelper.getInputStream(ASSET_CATEGORY,item.path))
        // Extra layers that can't be decoded into a bitmap are skipped
        val extraPaths = item.extraPaths?.mapNotNull { extraPathData ->
            if (extraPathData.isColorCube) {
                ColorCubeExtractor.colorCubeBitmap(assetHelper.getInputStream(ASSET_CATEGORY,extraPathData.path)) to true
            } else {
                // Coil's execute suspends until the asset is loaded. Hardware bitmaps are turned
                // off, so the result is a regular bitmap whose pixels can be read.
                val drawable = imageLoader.execute(
                    ImageRequest.Builder(getApplication())
                        .data(assetHelper.loadBitmap(ASSET_CATEGORY,extraPathData.path))
                        .allowHardware(false)
                        .build()
                ).drawable as? BitmapDrawable ?: return@mapNotNull null
                drawable.bitmap to false
            }
        }
        // A newer selection may have cancelled this job while it was decoding. Checking isActive
        // stops a stale colour from overwriting the newer one.
        if (coroutineContext.isActive) {
            // A null extraPaths list reaches the surface as an empty colours list.
            surfaceManager.activateHairColorTool(
                image = bitmap,
                position = item.originalFilter,
                hue = opacity.toFloat(),
                brightness = item.extraGamma,
                colors = extraPaths.orEmpty()
            )
        }
    }

    /**
     * Recomputed whenever the grouped list, premium status, user data, active tool or
     * applied-tools state emits.
     */
    val uiState = combine(
        groupsToolsFlow,
        combine(
            billingManager.isPremium(),
            repository.userDataStream
        ) { isPremium, userData ->
            isPremium to userData
        },

        activeToolFlow,
        applyToolsFlow,
    ) { groupsToolsData, premiumAndRewardTools, activeTool, applyToolsState ->
        val (isPremium, userData) = premiumAndRewardTools
        // Read as a snapshot, so a change to reward tools alone does not trigger a recompute.
        val rewardTools = toolsRepository.getCurrentRewardTools().value
        // The item flags are overlaid with live status. For a user who is not premium, a premium
        // item stays locked, while a rewarded item whose id is already in rewardTools becomes
        // unlocked (isRewarded false). For a premium user, both flags become false.
        val tools = groupsToolsData.tools.map {
            val isRewardTool = it.toolId in rewardTools
            it.copy(
                isPremium = it.isPremium && !isPremium,
                isRewarded = it.isRewarded && !isRewardTool && !isPremium
            )
        }
        // Compares against the tool from the previous emission before replacing it. On the first
        // emission, null against null gives false.
        val isActiveToolChanged = activeTool?.toolId != currentActiveTool?.toolId
        currentActiveTool = activeTool
        val categoryWithHint = resourceProvider.provideCategoryTipItems(category)
        val categoriesWithTipsShown = userData.categoriesWithTipsShown
        // The tip is offered only until this category appears in the user's
        // categoriesWithTipsShown.
        val hintCategoryName = categoryWithHint?.takeIf {
            category !in categoriesWithTipsShown
        }
        val currentPremiumTools = toolsRepository.getCurrentNonRewardPremiumTools()
        // The banner needs all three: the active tool's item is still locked after the overlay,
        // the user is not premium, and the repository holds non-reward premium tools.
        val isShowAds =
            tools.firstOrNull { it.toolId == activeTool?.toolId }?.isPremium == true &&
                    !isPremium && currentPremiumTools.isNotEmpty()
        val groups = groupsToolsData.groups
        // True for any active tool that is not ORIGINAL. An id missing from initialItems also
        // counts as not ORIGINAL.
        val isShowTransparencySettings = if (activeTool != null) {
            initialItems[activeTool.toolId]?.type != HairColorToolType.ORIGINAL
        } else false
        // The seekbar also needs a positive value, so a tool at opacity 0 leaves it disabled.
        val isShowApplyButton =
            (isShowTransparencySettings && (activeTool?.value
                ?: 0) > 0)
        val isShowShop = if (activeTool != null) {
            initialItems[activeTool.toolId]?.type != HairColorToolType.ORIGINAL
        } else false

        // A tip is shown only when the session has tools enabled.
        val isShowTips = hintCategoryName != null && isToolsEnabled

        HairColorToolsUiState(
            groups = groups,
            tools = tools,
            activeTool = activeTool,
            isActiveToolChanged = isActiveToolChanged,
            isSeekbarEnabled = isShowApplyButton,
            isPreviewEnabled = isShowShop,
            showBanner = isShowAds,
            showTip = isShowTips,
            tipItem = categoryWithHint,
            isToolsApplied = applyToolsState.isToolsApplied(isPremium),
            shopData = applyToolsState.getShopData()
        )
    }.stateIn(
        viewModelScope,
        WhileUiSubscribed,
        HairColorToolsUiState()
    )



    init {
        val subCategories = resourceProvider.provideHairColorTools()
        // Maps each config's toolId to its asset path. With duplicate ids, toMap keeps the last
        // path.
        val toolsPath = subCategories
            .flatMap { it.configs.map { it.toolId to it.path } }
            .toMap()
        // Only MutableTools whose id has an asset path become editable. Tools without a path are
        // dropped and later filter their groups out. A colour starts at the category's default
        // opacity (its configs' default, 0, would show no colour and hide the slider).
        val colorTools = toolsProvider
            .provideTools(category)
            .filterIsInstance<EditorTool.MutableTool>()
            .associateBy { it.toolId }
            .mapNotNull { entry -> entry.value.let { tool ->
                val path = toolsPath[tool.toolId] ?: return@let null 
                // The default opacity is a Float and toInt truncates it. For example, 50.7 becomes
                // 50.
                tool.toolId to EditorTool.ColorMutableTool(
                    categoryId = tool.categoryId,
                    toolId = tool.toolId,
                    config = tool.config,
                    value = toolsProvider.provideDefaultOpacity(category).toInt(),
                    cubeUrl = path
                )
            } }.toMap()
        editorTools.putAll(colorTools)
        val premiumTools = toolsProvider.providePremiumTools(category)
        val isPremium = billingManager.isPremium().value
        val groups = mutableListOf<GroupToolItem>()
        val tools = mutableListOf<HairColorToolItem>()
        var groupIndex = 0
        // Rewarded video state, connectivity and the remote-config list are read once here. Items'
        // rewarded flags are fixed when the model is built.
        val showRewardedProvider =
            adsManager.rewardedVideoState.isRewardedVideoLoaded()
        val isConnected =
            getCurrentConnectivityState(getApplication()).isAvailable()
        val toolIdsWithAd = remoteConfigManager
            .get(AdsInterstitialConfig::class.java)
            .subtoolsWithRewardedAd
        // Only the first subcategory is searched for an ORIGINAL config. If one is found, it
        // becomes group 0, preceded by emptyTool and already selected.
        val firstSubCategory = subCategories.firstOrNull()
        if (firstSubCategory != null) {
            val originalTool =
                firstSubCategory.configs.find { it.type == HairColorToolType.ORIGINAL }
            if (originalTool != null) {
                val tool = HairColorToolItem(
                    nameRes = originalTool.nameRes,
                    path = originalTool.path,
                    type = originalTool.type,
                    extraPaths = originalTool.extraPaths,
                    originalFilter = originalTool.originalFilter,
                    extraGamma = originalTool.extraGamma,
                    isPremium = false,
                    isSelected = true,
                    groupIndex = groupIndex,
                    toolId = originalTool.toolId,
                    isEnabled = this.isToolsEnabled,
                    isRewarded = false
                )
                tools.add(emptyTool)
                tools.add(tool)
                groups.add(
                    GroupToolItem(
                        nameRes = firstSubCategory.nameRes,
                        index = groupIndex,
                        isSelected = true,
                        hasNewContent = false,
                        categoryId = category,
                    )
                )
                groupIndex++
            }
        }
        // The first subcategory is visited again here. If any of its configs have editor tools, it
        // yields another group at the next index.
        subCategories.forEach { groupItem ->
            val isGroupAvailable =
                groupItem.configs.any { editorTools.containsKey(it.toolId) }
            if (isGroupAvailable) {
                val groupTools = groupItem.configs
                    .filter { editorTools.containsKey(it.toolId) }
                    .map { config ->
                        val isToolPremium = !isPremium && config.toolId in premiumTools

                        // Rewarded needs all three at build time: a loaded rewarded video, the
                        // tool's name listed in remote config, and an available connection.
                        val toolRewarded = showRewardedProvider && toolIdsWithAd.contains(
                            config.toolId.toolName
                        ) && isConnected
                        HairColorToolItem(
                            nameRes = config.nameRes,
                            path = config.path,
                            type = config.type,
                            extraPaths = config.extraPaths,
                            originalFilter = config.originalFilter,
                            extraGamma = config.extraGamma,
                            isPremium = isToolPremium,
                            isSelected = false,
                            groupIndex = groupIndex,
                            toolId = config.toolId,
                            isEnabled = this.isToolsEnabled,
                            isRewarded = toolRewarded
                        )
                    }
                if (groupTools.isNotEmpty()) {
                    tools.add(emptyTool)
                    tools.addAll(groupTools)
                }
                // A group starts selected only when it gets index 0, which happens when no
                // ORIGINAL group was added before it.
                groups.add(
                    GroupToolItem(
                        nameRes = groupItem.nameRes,
                        index = groupIndex,
                        isSelected = groupIndex == 0,
                        hasNewContent = false,
                        categoryId = category
                    )
                )
                groupIndex++
            }
        }
        // associateBy keeps the last item for each id.
        initialItems.putAll(tools.associateBy { it.toolId })
        groupsToolsFlow.update {
            it.copy(
                groups = groups,
                tools = tools
            )
        }
    }

    /**
     * Sets the surface's hair colour up on the session's hair mask (back from the mask screen, the edited one), at the
     * active colour's value, else at the category's default.
     */
    fun initSurface() = surfaceManager.initHairColorTools(
        sessionManager.getSession().mask.image,
        getActiveTool()?.value?.toFloat() ?: toolsProvider.provideDefaultOpacity(category)
    )

    /**
     * Makes this tool the category's only tool and then updates premium tracking. setActiveTool is
     * called last, once that tracking is in place.
     */
    fun activateTool(
        tool: EditorTool.ColorMutableTool,
        item: HairColorToolItem
    ) {
        toolsRepository.clearCurrentCategoryTools()
        toolsRepository.addTool(tool)
        // item.isPremium is the list item's flag. Billing is checked again because the user may
        // have become premium since the list was built.
        if (item.isPremium) {
            if (!billingManager.isPremium().value) {
                toolsRepository.clearCurrentPremiumTools()
                toolsRepository.clearAllSubCategoryWithPremium()
                toolsRepository.addCurrentPremiumTool(tool.toolId)
                // Read back after adding. categoryNames gathers the display name of every group
                // that contains a tracked premium tool. It is a set, so a group with several such
                // tools is listed once.
                val premiumTools = toolsRepository.getCurrentPremiumTools().value
                val categoryNames = mutableSetOf<String>()
                
                resourceProvider.provideHairColorTools().forEach { groupItem ->
                    groupItem.configs.forEach { config ->
                        if (config.toolId in premiumTools) {
                            categoryNames.add(
                                getApplication<Application>().getString(groupItem.nameRes)
                            )
                        }
                    }
                }
                
                toolsRepository.setCurrentPremiumSubCategories(categoryNames.toList())
            }
        } else {
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.clearAllSubCategoryWithPremium()
        }
        toolsRepository.setActiveTool(tool)
    }

    /**
     * Reads the repository once, with the same two category checks as activeToolFlow. It has no
     * side effects, so it returns null for the original tool or other categories.
     */
    fun getActiveTool(): EditorTool.ColorMutableTool? {
        val activeTool = toolsRepository.getActiveToolState().value
        return when {
            activeTool.isToolChangedCategoryColorMutableTool(category) -> {
                (activeTool as ActiveToolState.ToolChanged).tool as EditorTool.ColorMutableTool
            }
            activeTool.isOpacityChangedCategoryTool(category) -> {
                (activeTool as ActiveToolState.OpacityChanged).tool as EditorTool.ColorMutableTool
            }
            else -> null
        }
    }

    /**
     * Entry point for a tap on an item. Activation goes through the repository, and the selection
     * marks are updated locally afterwards.
     */
    fun onSelectItem(item: HairColorToolItem) {
        val itemType = item.type
        val toolId = item.toolId
        // ORIGINAL clears the category's tools and premium tracking, sets OriginalTool, and turns
        // hair colour off on the surface.
        if (itemType == HairColorToolType.ORIGINAL) {
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearAllSubCategoryWithPremium()
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.setActiveTool(EditorTool.OriginalTool)
            surfaceManager.deactivateHairColorTools()
        } else {
            // An id with no editor tool activates nothing, but the selection below is still
            // updated.
            editorTools[toolId]?.let {
                activateTool(it, item)
            }
        }
        groupsToolsFlow.update { groupsToolsData ->
            val newTools = groupsToolsData.tools.map {
                // Selection is matched by id, and EMPTY placeholders are excluded. For example,
                // picking an item with an UNDEFINED id would otherwise also select every
                // emptyTool.
                it.copy(
                    isSelected = it.toolId == toolId && it.type != HairColorToolType.EMPTY
                )
            }
            // If no item ends up selected, selectedGroupId is null. Any group that was selected
            // then differs and gets deselected.
            val selectedGroupId = newTools.find { it.isSelected }?.groupIndex
            val groups = if (selectedGroupId != groupsToolsData.groups.find { it.isSelected }?.index) {
                groupsToolsData.groups.map {
                    it.copy(isSelected = selectedGroupId == it.index)
                }
            } else groupsToolsData.groups
            groupsToolsData.copy(
                groups = groups,
                tools = newTools
            )
        }
    }

    companion object {
        /**
         * The asset pack that every asset read in this model uses.
         */
        val ASSET_CATEGORY = AssetCategory.ASSET_PACK_HAIR
    }

    /**
     * Collects the dependencies that HairColorToolsFactoryInitializer passes on. It holds the
     * general session manager and the surface holder, not the hair colour ones.
     */
    class FactoryBuilder(
        val application: Application,
        val adsManager: AdsManager,
        val billingManager: BillingManager,
        val assetHelper: AssetHelper,
        val sessionManager: GeneralSessionManager,
        val toolsProvider: EditorToolsProvider,
        val toolsRepository: ToolsRepository,
        val userDataRepository: UserDataRepository,
        val surfaceHolder: SurfaceHolder,
        val resourceProvider: ResourceProvider,
        val remoteConfigManager: RemoteConfigManager
    )
}
