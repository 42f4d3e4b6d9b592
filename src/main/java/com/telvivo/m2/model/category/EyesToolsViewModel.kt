/*
 * Runs the eyes-category editor screen. The init block joins the resource provider's eye tool
 * configs with the tools provider's mutable tools, builds a flat item list and group headers, and
 * pushes them into groupsToolsFlow. Selecting an item updates the tools repository. activeToolFlow
 * reacts to that change by loading the tool texture with Coil and sending it to the eyes surface
 * manager. uiState then combines groups, premium status, user data, the active tool and the apply
 * state into one EyesToolsUiState.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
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
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.session.EyesSessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryColorMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.items.EyesToolType
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.view.manager.EyesSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.settings.managers.SettingsManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.EyesToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The surface and zoom managers arrive as plain parameters and are republished below as public
 * properties, which lets onInit reach them.
 */
class EyesToolsViewModel(
    application: Application,
    val toolsProvider: EditorToolsProvider,
    private val resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val toolsRepository: ToolsRepository,
    surfaceManager: EyesSurfaceManager,
    val sessionManager: EyesSessionManager,
    zoomManager: SurfaceZoomManager,
    userDataRepository: UserDataRepository,
    val dispatcherProvider: DispatcherProviderImpl,
    val settingsProvider: SettingsManager,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    val assetHelper: AssetHelper,
) : BaseToolsViewModel<EditorTool.ColorMutableTool>(
    EditorTool.ColorMutableTool::class.java,
    application,
    toolsProvider
) {
    val surfaceManager: EyesSurfaceManager = surfaceManager

    val zoomManager: SurfaceZoomManager = zoomManager

    /**
     * Holds the coroutine that loads and applies the latest texture; it is cancelled before a new
     * load starts and when Original is chosen, so a slow earlier load cannot overwrite a newer
     * choice.
     */
    private var applyToolJob: Job? = null
    override val category: EditorCategoryTypes = EditorCategoryTypes.EYES

    private val sourceUri = sessionManager.getSession().sourceUri

    /**
     * Filled only in init, with one ColorMutableTool per id that the tools provider lists as a
     * MutableTool and that also has a path in the resource configs.
     */
    override val editorTools = mutableMapOf<EditorToolTypes, EditorTool.ColorMutableTool>()

    /**
     * Item per tool id, built from the init list; the empty placeholder appears several times
     * under UNDEFINED, and associateBy keeps only the last one.
     */
    private val initialItems = mutableMapOf<EditorToolTypes, EyesToolItem>()

    /**
     * Placeholder put before each group's items in the flat list; its EMPTY type keeps
     * onSelectItem from ever marking it selected.
     */
    private val emptyTool = EyesToolItem(
        toolId = EditorToolTypes.UNDEFINED,
        path = "",
        thumbPath = "",
        nameRes = -1,
        type = EyesToolType.EMPTY,
        originalFilter = -1,
        isPremium = false,
        isSelected = false,
        isEnabled = false,
        groupIndex = -1,
        isRewarded = false
    )

    /**
     * Holds groups and items; written by init and onSelectItem, read by uiState.
     */
    internal val groupsToolsFlow = MutableStateFlow(
        GroupsToolsData<EyesToolItem>()
    )

    /**
     * Maps each repository state to the tool to display. A tool change in this category also
     * starts texture loading, while an opacity change passes the tool through without reloading.
     * Otherwise the previous currentActiveTool is kept while the apply state counts as applied,
     * else null. Because the flow is started WhileUiSubscribed, these side effects run only while
     * something collects it.
     */
    val activeToolFlow = toolsRepository.activeToolState
        .map { toolState ->
            when {
                toolState.isToolChangedCategoryColorMutableTool(category) -> {
                    val tool = (toolState as ActiveToolState.ToolChanged).tool as EditorTool.ColorMutableTool
                    // An id absent from initialItems still emits the tool but loads no texture.
                    val item = initialItems[tool.toolId]
                    if (item != null) {
                        // Captured before launch, so the job applies the opacity of the state that
                        // started it.
                        val opacity = tool.value
                        applyToolJob?.cancel()
                        // Loads the tool texture and applies it to the surface
                        applyToolJob =
                            viewModelScope.launch {
                                // allowHardware(false) makes Coil decode into a software bitmap,
                                // so the drawable can be read as a BitmapDrawable and handed to
                                // the surface.
                                val request = ImageRequest.Builder(getApplication()).data(
                                    assetHelper.loadBitmap(
                                        AssetCategory.ASSET_PACK_FACE,
                                        item.path
                                    )
                                ).allowHardware(false).build()
                                // execute suspends until decoding ends; on failure the drawable is
                                // not a BitmapDrawable or is null, and nothing is applied.
                                val result = imageLoader.execute(request)

                                (result.drawable as? BitmapDrawable)?.bitmap.also { bitmap ->
                                    if (bitmap != null && isActive && isToolsEnabled) {
                                        // Applied only when a bitmap exists, this job has not been
                                        // cancelled meanwhile, and the session has eyes data.
                                        surfaceManager.activateEyesTool(
                                            bitmap,
                                            opacity.toFloat(),
                                            item.originalFilter
                                        )
                                    }
                                }
                            }
                    }
                    tool
                }

                toolState.isOpacityChangedCategoryTool(category) -> {
                    (toolState as ActiveToolState.OpacityChanged).tool as EditorTool.ColorMutableTool
                }

                // Keeps showing the last tool when the apply state counts as applied for the
                // current premium flag.
                applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value) -> {
                    currentActiveTool
                }

                else -> {
                    null
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = WhileUiSubscribed,
            initialValue = null,
        )

    /**
     * The premium flag and user data are paired in an inner combine, so the outer lambda receives
     * four values and destructures the pair.
     */
    val uiState = combine(
        groupsToolsFlow,
        combine(billingManager.isPremium(), userDataRepository.userDataStream) { isPremium, data ->
            isPremium to data
        },
        activeToolFlow,
        applyToolsFlow
    ) { groupsData, (isPremium, data), activeTool, applyToolsState ->
        val category = category
        val currentRewardTools = toolsRepository.currentRewardTools.value

        // Premium users see no premium or rewarded badges, and a rewarded badge also disappears
        // once its id is in currentRewardTools. Example: a rewarded item for a non-premium user
        // whose id is not yet rewarded keeps isRewarded true.
        val tools = groupsData.tools.map { item ->
            item.copy(
                isPremium = item.isPremium && !isPremium,
                isEnabled = isToolsEnabled,
                isRewarded = item.isRewarded && item.toolId !in currentRewardTools && !isPremium
            )
        }

        // Compared with the value from the previous emission; currentActiveTool is overwritten
        // only further down, so moving that assignment above this line would make the result
        // always false.
        val isToolChanged =
            activeTool?.toolId != currentActiveTool?.toolId
        val tip = resourceProvider.provideCategoryTipItems(category)
        // The tip shows only if the category has one, it was not shown before, and tools are
        // enabled.
        val isShowTip =
            tip != null && category !in data.categoriesWithTipsShown && isToolsEnabled
        val currentNonRewardPremiumTools = toolsRepository.currentNonRewardPremiumTools

        // The apply button shows only when the active tool's item is still marked premium for a
        // non-premium user and the repository holds pending non-reward premium tools; with no
        // matching item it stays hidden.
        val isVisibilityApplyButton = tools.firstOrNull { item ->
            item.toolId == activeTool?.toolId
        }?.let {
            it.isPremium && !isPremium && currentNonRewardPremiumTools.isNotEmpty()
        } ?: false

        currentActiveTool = activeTool

        val groups = groupsData.groups

        // Any active tool whose item type is not ORIGINAL shows the reset button, including ids
        // with no item, since a null type also differs from ORIGINAL.
        val isVisibilityResetButton = activeTool?.let {
            val isPremiumTool = initialItems[it.toolId]?.type != EyesToolType.ORIGINAL
            isPremiumTool
        } ?: false

        EyesToolsUiState(
            groups,
            tools,
            activeTool,
            isToolChanged,
            isVisibilityResetButton,
            isVisibilityApplyButton,
            isShowTip,
            tip,
            applyToolsState.isToolsApplied(isPremium),
            applyToolsState.getShopData()
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = EyesToolsUiState()
    )

    /**
     * Created on the first texture load; the NONE mode adds no locking around that creation.
     */
    private val imageLoader by lazy(LazyThreadSafetyMode.NONE) {
        ImageLoader(getApplication())
    }

    /**
     * False when the session has no eyes data. Then textures are never applied, the surface is not
     * deactivated on Original, items are disabled and no tip is shown.
     */
    val isToolsEnabled = sessionManager.getSession().eyesData != null

    /**
     * On exit, the surface applies the active tool with no change stages and a PNG/empty-Uri
     * target, then onDone is called right away on the same thread.
     */
    override val exitApplierDelegate: ToolsViewModelExitApplier = object : ToolsViewModelExitApplier {
        override fun onExit(action: EditorAction, onDone: () -> Unit) {
            surfaceManager.forceApplyChanges(
                tool = getActiveTool(),
                changeStageTypes = emptyList()
            ) { Bitmap.CompressFormat.PNG to Uri.EMPTY }
            onDone()
        }
    }

    init {
        val toolsFromProvider = resourceProvider.provideEyesTools().toList()

        // Tool id to asset path across all groups; if an id repeats, the last path wins.
        val editorToolsPaths = toolsFromProvider
            .flatMap { config ->
                config.configs.map {
                    it.toolId to it.path
                }
            }.toMap()

        // Tools without a resource path are skipped by return@forEach, so editorTools can be
        // smaller than the provider's list.
        toolsProvider.provideTools(category)
            .filterIsInstance<EditorTool.MutableTool>()
            .associateBy { it.toolId }
            .forEach { (id, tool) ->
                val path = editorToolsPaths[id] ?: return@forEach
                editorTools[id] = EditorTool.ColorMutableTool(
                    tool.categoryId,
                    tool.toolId,
                    tool.config,
                    tool.value,
                    path
                )
            }

        // Premium status, rewarded-ad state, connectivity and remote config are read once here;
        // later, uiState can only clear the resulting badges, not add them.
        val premiumTools = toolsProvider.providePremiumTools(category)
        val isPremium = billingManager.isPremium().value

        val groups = mutableListOf<GroupToolItem>()
        val tools = mutableListOf<EyesToolItem>()

        val isRewardedAdLoaded = adsManager.getRewardedVideoState().isRewardedVideoLoaded()
        val isAvailableInternet =
            getCurrentConnectivityState(getApplication()).isAvailable()
        val adsInterstitialConfig = remoteConfigManager.get(AdsInterstitialConfig::class.java)

        val subtoolsTypesWithRewardedAd = adsInterstitialConfig.subtoolsWithRewardedAd

        var groupIndex = 0
        // Only the first group is searched for an ORIGINAL config. If one is found, the list
        // starts with a placeholder and the original item, and that group's header, at index 0, is
        // the one pre-selected.
        toolsFromProvider.firstOrNull()?.let { groupData ->
            groupData.configs.find { it.type == EyesToolType.ORIGINAL }?.let { originalConfig ->
                val originalItem = EyesToolItem(
                    groupIndex = groupIndex,
                    nameRes = originalConfig.nameRes,
                    path = originalConfig.path,
                    thumbPath = originalConfig.thumbPath,
                    type = originalConfig.type,
                    toolId = originalConfig.toolId,
                    originalFilter = originalConfig.originalFilter,
                    isSelected = true,
                    isEnabled = isToolsEnabled,
                    isPremium = false,
                    isRewarded = false
                )
                tools += emptyTool
                tools += originalItem
                groups += GroupToolItem(
                    groupData.nameRes,
                    groupIndex,
                    true,
                    false,
                    category
                )
                groupIndex++
            }
        }

        // Each group keeps only configs that have an editor tool, and groups left empty get no
        // header. Example: if the first group holds Original plus two tools, the list becomes
        // empty, original, empty, tool1, tool2, with two headers, indexes 0 and 1, both using that
        // group's name.
        toolsFromProvider.forEach { config ->
            val configs = config.configs.filter { editorTools.containsKey(it.toolId) }
            if (configs.isNotEmpty()) {
                val groupTools = configs.mapNotNull { editorTool ->
                    if (editorTools.containsKey(editorTool.toolId)) {
                        EyesToolItem(
                            groupIndex = groupIndex,
                            nameRes = editorTool.nameRes,
                            path = editorTool.path,
                            type = editorTool.type,
                            toolId = editorTool.toolId,
                            thumbPath = editorTool.thumbPath,
                            originalFilter = editorTool.originalFilter,
                            isPremium = !isPremium && (editorTool.toolId in premiumTools),
                            isSelected = false,
                            isEnabled = isToolsEnabled,
                            isRewarded = isRewardedAdLoaded && editorTool.toolId.toolName in subtoolsTypesWithRewardedAd && isAvailableInternet
                        )
                    } else {
                        null
                    }
                }
                if (groupTools.isNotEmpty()) {
                    tools.add(emptyTool)
                    tools.addAll(groupTools)
                }

                // Marked selected only at index 0, which happens only when no original header was
                // added first.
                groups += GroupToolItem(
                    config.nameRes,
                    groupIndex,
                    groupIndex == 0,
                    false,
                    category
                )
                groupIndex++
            }
        }
        initialItems += tools.associateBy { it.toolId }

        groupsToolsFlow.update { data ->
            data.copy(
                groups = groups,
                tools = tools
            )
        }
    }

    /**
     * Reads the repository's current value directly, so unlike activeToolFlow it never falls back
     * to currentActiveTool.
     */
    fun getActiveTool(): EditorTool.ColorMutableTool? {
        val activeToolState = toolsRepository.activeToolState.value
        return when {
            activeToolState.isToolChangedCategoryColorMutableTool(category) -> {
                (activeToolState as ActiveToolState.ToolChanged).tool as EditorTool.ColorMutableTool
            }

            activeToolState.isOpacityChangedCategoryTool(category) -> {
                (activeToolState as ActiveToolState.OpacityChanged).tool as EditorTool.ColorMutableTool
            }

            else -> null
        }
    }

    fun onSelectItem(item: EyesToolItem) {
        val type = item.type
        val selectedToolId = item.toolId
        // Original clears every current and premium tool record, sets OriginalTool and removes the
        // eyes effect; other items activate only if their id is in editorTools, so unknown ids
        // change only the selection.
        if (type == EyesToolType.ORIGINAL) {
            applyToolJob?.cancel()
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.clearAllSubCategoryWithPremium()
            toolsRepository.setActiveTool(EditorTool.OriginalTool)
            if (isToolsEnabled) {
                surfaceManager.deactivateEyesTools()
            }
        } else {
            editorTools[selectedToolId]?.also { colorMutableTool ->
                activateTool(colorMutableTool, item)
            }
        }

        // Marks every item with the chosen id except placeholders. Group selection is rewritten
        // only when the selected item's group differs from the currently selected header. Example:
        // picking an item in group 2 while header 1 is selected moves the selection to 2. If no
        // item ends up selected while a header is, every header is cleared.
        groupsToolsFlow.update { groupsData ->
            val updatedTools = groupsData.tools.map { toolItem ->
                val isSelected = toolItem.toolId == selectedToolId && toolItem.type != EyesToolType.EMPTY
                toolItem.copy(isSelected = isSelected)
            }

            val selectedGroupIndex = updatedTools.find { it.isSelected }?.groupIndex
            val updatedGroups = groupsData.groups

            if (selectedGroupIndex != updatedGroups.find { it.isSelected }?.index) {
                groupsData.copy(
                    groups = updatedGroups.map { groupItem ->
                        val isSelected = selectedGroupIndex != null && groupItem.index == selectedGroupIndex
                        groupItem.copy(isSelected = isSelected)
                    },
                    tools = updatedTools,
                )
            } else {
                groupsData.copy(
                    tools = updatedTools
                )
            }
        }
    }

    /**
     * Clears the category's tools first, so only one eyes tool is active at a time.
     */
    fun activateTool(tool: EditorTool.ColorMutableTool, item: EyesToolItem) {
        toolsRepository.apply {
            clearCurrentCategoryTools()
            addTool(tool)
            if (item.isPremium) {
                // For a non-premium user, premium tracking is reset to just this tool, then filled
                // with the display names of the groups that contain it.
                if (!billingManager.isPremium().value) {
                    clearCurrentPremiumTools()
                    clearAllSubCategoryWithPremium()

                    addCurrentPremiumTool(tool.toolId)
                    val premiumToolIds = currentPremiumTools.value
                    // Collects group names whose configs include any current premium id; toSet
                    // removes duplicates before they are stored as a list.
                    val subCategory = resourceProvider.provideEyesTools()
                        .flatMap { data ->
                            data.configs.filter { it.toolId in premiumToolIds }
                                .map { getApplication<Application>().getString(data.nameRes) }
                        }.toSet()

                    setCurrentPremiumSubCategories(subCategory.toList())
                }
            } else {
                clearCurrentPremiumTools()
                clearAllSubCategoryWithPremium()
            }
            // Set after the premium bookkeeping, so collectors reacting to the new active tool
            // find the premium lists already updated.
            setActiveTool(tool)
        }
    }

    /**
     * Gathers dependencies for the factory; the surface and session manager lookups sit inside
     * initializer, so they run only when the provider actually creates the model.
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
        val settingsProvider: SettingsManager,
    ) {
        /**
         * requireNotNull throws if the holder lacks either manager when the model is created. The
         * session manager lookup throws if the category session manager is not an
         * EyesSessionManager.
         */
        fun build(): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    EyesToolsViewModel(
                        application = application,
                        toolsProvider = toolsProvider,
                        resourceProvider = resourceProvider,
                        billingManager = billingManager,
                        toolsRepository = toolsRepository,
                        surfaceManager = requireNotNull(surfaceHolder.eyesSurfaceManager),
                        sessionManager = sessionManager.getCategorySessionManager(
                            EyesSessionManager::class
                        ),
                        zoomManager = requireNotNull(surfaceHolder.surfaceZoomManager),
                        userDataRepository = userDataRepository,
                        dispatcherProvider = dispatcherProvider,
                        settingsProvider = settingsProvider,
                        adsManager = adsManager,
                        remoteConfigManager = remoteConfigManager,
                        assetHelper = assetHelper,
                    )
                }
            }
        }
    }
}
