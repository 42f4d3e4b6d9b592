/*
 * Builds the makeup editor's tool groups and screen state, and keeps the makeup surface in step
 * with the active tool. The init block filters resource configs down to tools the provider offers,
 * and fills editorTools, initialItems and groupedTools. Every later lookup goes through those
 * three maps. A tap goes from onSelectItem to activateTool, then into ToolsRepository. The
 * repository's active tool state then flows through activeToolFlow, which pushes a render tool to
 * the surface. uiState combines that flow with group data, premium status, user data and applied
 * tools into one MakeupToolsUiState. Property initializers run in declaration order, so the maps
 * exist before the flows and the init block use them.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.MakeupSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.GridHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.MakeupToolType
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderTool
import com.telvivo.m2.opengl.renderer.makeup.MakeupRenderType
import com.telvivo.m2.opengl.shapes.MakeupGrid
import com.telvivo.m2.opengl.view.manager.MakeupSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.settings.managers.SettingsManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.MakeupToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Bound to EditorTool.MutableTool, so the base class works only with tools that carry an
 * adjustable value, which is used here as the opacity.
 */
class MakeupToolsViewModel(
    private val toolsProvider: EditorToolsProvider,
    private val resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val toolsRepository: ToolsRepository,
    private val surfaceManager: MakeupSurfaceManager,
    private val sessionManager: MakeupSessionManager,
    private val zoomManager: SurfaceZoomManager,
    userDataRepository: UserDataRepository,
    private val dispatcherProvider: DispatcherProviderImpl,
    application: Application,
    private val settingsProvider: SettingsManager,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    val assetHelper: AssetHelper
) : BaseToolsViewModel<EditorTool.MutableTool>(
    toolClass = EditorTool.MutableTool::class.java,
    toolsProvider = toolsProvider,
    application = application
) {

    override val category: EditorCategoryTypes
        get() = EditorCategoryTypes.MAKEUP

    /**
     * Read once at construction, so a later change to the session's source is not reflected here.
     */
    val sourceUri: Uri? = sessionManager.getSession().sourceUri

    /**
     * Reads the repository state synchronously. It returns a tool only for a ToolChanged or
     * OpacityChanged state in the makeup category. The safe cast makes a ToolChanged tool that is
     * not a MutableTool give null.
     */
    fun getActiveTool(): EditorTool.MutableTool? {
        val activeToolState = toolsRepository.activeToolState.value
        if (activeToolState.isToolChangedCategoryMutableTool(category)) {
            return (activeToolState as ActiveToolState.ToolChanged).tool as? EditorTool.MutableTool
        } else if (activeToolState.isOpacityChangedCategoryTool(category)) {
            return (activeToolState as ActiveToolState.OpacityChanged).tool
        }
        return null
    }

    /**
     * Filled in init from the provider's makeup tools, keyed by toolId, in provider order. With
     * duplicate ids the last one wins.
     */
    override val editorTools = linkedMapOf<EditorToolTypes, EditorTool.MutableTool>()
    /**
     * Maps each grouped tool id back to its item, which gives the MakeupToolType and render
     * configs. Those are needed to turn a repository tool into a surface render tool.
     */
    private val initialItems = linkedMapOf<EditorToolTypes, MakeupToolItem>()
    /**
     * Group index to the list shown for that group. Each list starts with empty, original, empty,
     * followed by the group's tools.
     */
    private val groupedTools = linkedMapOf<Int, List<MakeupToolItem>>()

    private val gridHolder = GridHolder<MakeupGrid>()
    /**
     * Disabled spacer item; onSelectItem never marks an EMPTY item as selected.
     */
    private val emptyTool = MakeupToolItem(type = MakeupToolType.EMPTY, isEnabled = false, mask = 0x61)

    /**
     * Holds all groups and the tool list of the currently shown group.
     */
    private val groupsToolsFlow = MutableStateFlow(GroupsToolsData<MakeupToolItem>())

    /**
     * Apart from mapping the state, the ToolChanged branch has a side effect. It activates the
     * tool on the surface with its value as opacity, but only when the item has a render type and
     * the session has face data.
     */
    val activeToolFlow = toolsRepository.activeToolState.map { state ->
        when {
            state.isToolChangedCategoryMutableTool(category) -> {
                ((state as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool).also { tool ->
                    initialItems[tool.toolId]?.let { makeupToolItem ->
                        makeupToolItem.type.toRenderType()?.let { renderType ->
                            sessionManager.getSession().faceData?.let {
                                surfaceManager.activateMakeupTool(
                                    MakeupRenderTool(
                                        type = renderType,
                                        configs = makeupToolItem.configs,
                                        opacity = tool.value
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // An opacity change returns the tool without calling the surface manager here.
            state.isOpacityChangedCategoryTool(category) -> {
                (state as ActiveToolState.OpacityChanged).tool
            }

            // When tools count as applied for the current premium state, the last active tool is
            // kept instead of falling back to null.
            applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> {
                currentActiveTool
            }

            else -> null
        }
    }.stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * Computed once at construction: tools are enabled only when the session's face has mesh data.
     */
    private val isToolsEnabled = sessionManager.getSession().faceData?.meshData != null

    /**
     * The inner combine pairs premium status with user data, so the outer combine takes four
     * flows.
     */
    val uiState = combine(
        groupsToolsFlow,
        combine(
            billingManager.isPremium(),
            userDataRepository.userDataStream
        ) { isPremium, userData -> isPremium to userData },
        activeToolFlow,
        applyToolsFlow
    ) { groupsData, premium, activeTool, applyToolsState ->

        val (isPremium, userData) = premium
        val itemGroups = groupsData.groups
        val rewardTools = toolsRepository.currentRewardTools.value
        val nonRewardPremiumTools = toolsRepository.getCurrentNonRewardPremiumTools()
        // This is the first applied tool whose item was marked premium at init. It counts only
        // while the repository still holds non-reward premium tools.
        val appliedPremiumTool: EditorTool? =
            toolsRepository.currentCategoryAppliedTools.value.firstOrNull {
                initialItems[it.toolId]?.let { item ->
                    item.isPremium && nonRewardPremiumTools.isNotEmpty()
                } ?: false
            }

        // The premium badge is hidden once the user is premium. The reward badge stays only if the
        // item offered a reward, the tool is not yet in the reward list and the user is not
        // premium.
        val itemTools = groupsData.tools.map {
            val isRewarded = rewardTools.contains(it.toolId)
            it.copy(
                isPremium = it.isPremium && !isPremium,
                isEnabled = isToolsEnabled,
                isRewarded = it.isRewarded && !isRewarded && !isPremium
            )
        }

        // Compares against the previous active tool before overwriting it. Swapping these two
        // lines would make isActiveToolChanged always false.
        val changedTool = activeTool?.toolId != currentActiveTool?.toolId
        currentActiveTool = activeTool

        val withCategoryAppliedTool =
            toolsRepository.currentCategoryAppliedTools.value.any { it.categoryId == category }

        val selectedTool = itemTools.firstOrNull { it.isSelected }
        val tips = resourceProvider.provideCategoryTipItems(editorCategory = category)

        // Tips show only if tips exist for makeup, were not already shown for this category and
        // tools are enabled.
        val shouldShowTips =
            tips != null && category !in userData.categoriesWithTipsShown && isToolsEnabled

        val originTools = ToolsData(itemTools, groupsData.scrollToolsToPosition)
        // The seek bar shows for any active tool except ORIGINAL. An active id missing from
        // initialItems gives type null, which is not ORIGINAL, so it also shows.
        val shouldShowOpacity =
            activeTool?.let { initialItems[it.toolId]?.type != MakeupToolType.ORIGINAL } ?: false
        val showExitPremiumPopup = appliedPremiumTool != null && !isPremium
        val toolsApplied = applyToolsState.isToolsApplied(isPremium)

        // isBrushEnabled is true only while the selected item's type is in brushTools.
        MakeupToolsUiState(
            groups = itemGroups,
            toolsData = originTools,
            activeTool = activeTool,
            isActiveToolChanged = changedTool,
            isPreviewEnabled = withCategoryAppliedTool,
            isSeekBarEnabled = shouldShowOpacity,
            showBanner = showExitPremiumPopup,
            showTip = shouldShowTips,
            tipItem = tips,
            isToolsApplied = toolsApplied,
            shopData = applyToolsState.getShopData(),
            isBrushEnabled = selectedTool?.type in brushTools
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, MakeupToolsUiState())

    init {
        // Built per view model because its enabled flag depends on the face mesh.
        val originTool = MakeupToolItem(type = MakeupToolType.ORIGINAL, isEnabled = isToolsEnabled, mask = 0x1)
        val toolConfigs = resourceProvider.provideMakeupTools()
        val packTools = toolsProvider.provideTools(EditorCategoryTypes.MAKEUP).filterIsInstance<EditorTool.MutableTool>()
        packTools.associateByTo(destination = editorTools, keySelector = { it.toolId })
        val premiumTools = toolsProvider.providePremiumTools(EditorCategoryTypes.MAKEUP)
        val isPremium = billingManager.isPremium().value

        val groups = arrayListOf<GroupToolItem>()

        // Reward eligibility needs a loaded rewarded video, a connection and the tool's name in
        // the remote config list. It is evaluated once here.
        val isRewardedVideoLoaded = adsManager.rewardedVideoState.isRewardedVideoLoaded()
        val isConnected =
            getCurrentConnectivityState(application).isAvailable
        val withRewardedAdToolTypes =
            remoteConfigManager.get(AdsInterstitialConfig::class.java).subtoolsWithRewardedAd
        // Only groups that end up with tools get an index
        var groupIndex = 0
        // A config whose tools are all missing from editorTools is skipped and takes no index.
        toolConfigs.forEach { config ->
            if (config.configs.none { editorTools.containsKey(it.toolId) }) {
                return@forEach
            }

            // Items keep the config's order. The premium flag is fixed using the premium status at
            // init.
            val packMakeupTools = config.configs.mapNotNull { toolConfig ->
                editorTools[toolConfig.toolId]?.let {
                    val isRewarded = isRewardedVideoLoaded &&
                            withRewardedAdToolTypes.contains(toolConfig.toolId.toolName) &&
                            isConnected
                    MakeupToolItem(
                        toolConfig.nameRes,
                        toolConfig.renderData,
                        toolConfig.thumbPath,
                        toolConfig.type,
                        !isPremium && toolConfig.toolId in premiumTools,
                        false,
                        isToolsEnabled,
                        toolConfig.toolId,
                        isRewarded
                    )
                }
            }

            if (packMakeupTools.isNotEmpty()) {
                // With this layout, pack tools start at position 3 of each group list.
                val toolsGroup = arrayListOf<MakeupToolItem>().apply {
                    add(emptyTool)
                    add(originTool)
                    add(emptyTool)
                    addAll(packMakeupTools)
                }
                // Example: configs A, B and C, where A has no provided tools. B gets index 0 and
                // starts selected, and C gets index 1.
                groups += GroupToolItem(
                    config.nameRes,
                    groupIndex,
                    groupIndex == 0,
                    false,
                    category
                )
                groupedTools[groupIndex] = toolsGroup
                // If one toolId appears in two groups, the later group's item replaces the earlier
                // one here.
                packMakeupTools.associateByTo(
                    destination = initialItems,
                    keySelector = { it.toolId }
                )
                groupIndex++
            }
        }

        // The first group's tools are shown first. With no groups the list is empty.
        groupsToolsFlow.update {
            it.copy(
                groups = groups,
                tools = groupedTools[0] ?: emptyList()
            )
        }
    }

    /**
     * Every item whose toolId matches the tapped one gets selected, unless it is EMPTY. All other
     * items are deselected.
     */
    fun onSelectItem(item: MakeupToolItem) {
        val itemType = item.type
        val itemId = item.toolId

        // ORIGINAL removes the currently selected tool's type. If nothing is selected, only the
        // selection update below runs.
        if (itemType == MakeupToolType.ORIGINAL) {
            val selectedItem: MakeupToolItem? = groupsToolsFlow.value.tools.let { items ->
                items.firstOrNull { it.isSelected }
            }
            selectedItem?.let {
                // Applied and premium entries for that type are cleared first. Then every premium
                // subcategory is cleared, and OriginalTool becomes the active tool.
                clearCurrentAppliedTools(it.type)
                clearCurrentPremiumTools(it.type)
                toolsRepository.clearAllSubCategoryWithPremium()
                toolsRepository.setActiveTool(EditorTool.OriginalTool)

                it.type.toRenderType()?.let { removingType ->
                    val isFaceDetected = sessionManager.getSession().faceData != null
                    // Mirrors the face-data guard used on activation, so the surface is only
                    // touched when a face exists.
                    if (isFaceDetected) {
                        surfaceManager.deactivateMakeupTool(removingType)
                    }
                }
            }
        } else {
            // Items whose id is not in editorTools are ignored apart from the selection update.
            editorTools[itemId]?.let { tool ->
                activateTool(tool, item)
            }
        }

        groupsToolsFlow.update {
            it.copy(tools = it.tools.map { toolItem ->
                val isSelected =
                    if (toolItem.toolId == itemId) toolItem.type != MakeupToolType.EMPTY
                    else false
                toolItem.copy(isSelected = isSelected)
            })
        }

    }

    /**
     * Sets the surface up for makeup on the session's face, with the active tool if one is taken. The grid stays in
     * gridHolder, so back from the lips mask screen the surface only takes the session's edited lips mask. Without a
     * face mesh the tools are disabled and the surface is left as it is.
     */
    fun initSurface() {
        val session = sessionManager.getSession()
        val faceMesh = session.faceData?.meshData ?: return
        // Rebuilt from the active tool, so the surface comes back with the current type and
        // opacity. It is null for ORIGINAL or for ids not in initialItems.
        val tool = getActiveTool()?.let { active ->
            initialItems[active.toolId]?.let { item ->
                item.type.toRenderType()?.let { MakeupRenderTool(type = it, configs = item.configs, opacity = active.value) }
            }
        }
        surfaceManager.initMakeupTools(
            faceMesh, session.originalImageData.image,
            session.hairData?.mask ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
            tool, gridHolder, session.lipsMask.image
        )
    }

    /** A tap on a group shows that group's tools. */
    fun onSelectGroup(group: GroupToolItem) {
        // An index missing from groupedTools deselects every group and leaves the current tools
        // shown.
        groupsToolsFlow.update {
            it.copy(
                groups = it.groups.map { item -> item.copy(isSelected = item.index == group.index) },
                tools = groupedTools[group.index] ?: it.tools
            )
        }
    }

    /**
     * Returns the localized names of the groups containing any given id, in config order. Each
     * name appears once, even if several ids share a group.
     */
    fun getUniqueGroupNames(toolIds: Set<EditorToolTypes>): List<String> {
        val groups = linkedSetOf<String>()
        val toolConfigs = resourceProvider.provideMakeupTools()
        toolConfigs.forEach { group ->
            group.configs.forEach { config ->
                if (toolIds.contains(config.toolId)) {
                    groups.add(getApplication<Application>().getString(group.nameRes))
                }
            }
        }
        return groups.toList()
    }

    private fun activateTool(tool: EditorTool.MutableTool, item: MakeupToolItem) {
        val toolId = tool.toolId
        // Same-type applied tools are removed before the new one is added, so at most one applied
        // tool per makeup type comes from this path.
        clearCurrentAppliedTools(type = item.type)
        toolsRepository.addTool(tool = tool)
        clearCurrentPremiumTools(type = item.type)
        // This is recorded as a current premium tool only if the item is premium, the user is not
        // premium and the provider lists the id as premium. The subcategory names are then
        // recomputed.
        if (item.isPremium && !billingManager.isPremium().value && toolId in toolsProvider.providePremiumTools(
                category = EditorCategoryTypes.MAKEUP
            )
        ) {
            toolsRepository.addCurrentPremiumTool(tool = toolId)
            toolsRepository.setCurrentPremiumSubCategories(names = getUniqueGroupNames(toolsRepository.currentPremiumTools.value))
        }
        toolsRepository.setActiveTool(tool)
    }

    /**
     * Only applied tools found in both initialItems and editorTools are removed. Tools of other
     * categories are skipped by the initialItems lookup.
     */
    fun clearCurrentAppliedTools(type: MakeupToolType) {
        toolsRepository.currentCategoryAppliedTools.value
            .mapNotNull { initialItems[it.toolId] }
            .filter { it.type == type }
            .mapNotNull { item ->
                editorTools[item.toolId]
            }
            .forEach {
                toolsRepository.removeTool(tool = it)
            }
    }

    /**
     * Keeps premium tools of other types and drops those of the given type. Ids missing from
     * initialItems are dropped too, because the list is cleared and rebuilt.
     */
    private fun clearCurrentPremiumTools(type: MakeupToolType) {
        val resetCurrentPremiumTools =
            toolsRepository.currentPremiumTools.value.mapNotNull { toolId ->
                initialItems[toolId]?.takeIf { it.type != type }
            }
        toolsRepository.clearCurrentPremiumTools()
        toolsRepository.addCurrentPremiumTools(tools = ArrayList(resetCurrentPremiumTools.map { it.toolId }))
        toolsRepository.setCurrentPremiumSubCategories(names = getUniqueGroupNames(toolsRepository.currentPremiumTools.value))
    }

    override val exitApplierDelegate: ToolsViewModelExitApplier =
        object : ToolsViewModelExitApplier {

            override fun onExit(action: EditorAction, onDone: () -> Unit) {
                // Clearing the grid makes the next initSurface start without the kept grid. The
                // action is not used, and onDone runs right away.
                sessionManager.clearSession()
                gridHolder.grid = null
                onDone()
            }

        }

    companion object {

        /**
         * Only lips selection enables the brush.
         */
        private val brushTools = setOf(MakeupToolType.LIPS)

        @JvmStatic
        fun MakeupToolType.toRenderType(): MakeupRenderType? {
            return when (this) {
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
    }

    /**
     * Only holds dependencies. It includes GeneralSessionManager and SurfaceHolder, whose
     * conversion to the constructor's makeup-specific types happens outside this class.
     */
    class FactoryBuilder(
        val application: Application,
        val adsManager: AdsManager,
        val billingManager: BillingManager,
        val assetHelper: AssetHelper,
        val dispatcherProvider: DispatcherProviderImpl,
        val sessionManager: GeneralSessionManager,
        val toolsProvider: EditorToolsProvider,
        val toolsRepository: ToolsRepository,
        val userDataRepository: UserDataRepository,
        val surfaceHolder: SurfaceHolder,
        val resourceProvider: ResourceProvider,
        val remoteConfigManager: RemoteConfigManager,
        val settingsProvider: SettingsManager
    )

}
