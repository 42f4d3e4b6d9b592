/*
 * Runs the background category of the photo editor. It builds the list of background items from
 * the grouped resources, keeping only mutable tools that have a path. It turns active-tool changes
 * from the tools repository into image loads drawn on the surface, and combines user data, premium
 * status, items, active tool, applied tools and custom-image state into one UI state. The surface
 * reports rotation, scale and pan through backgroundCallBack. These are stored per tool id and
 * restored when that tool is selected again. The gallery item first sends a request to open the
 * gallery, and the picked image then comes back through onCustomImageSelected.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import coil.request.ImageRequest
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.session.BackgroundSessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isOpacityChangedCategoryTool
import com.telvivo.m2.data.repository.isToolChangedCategoryColorMutableTool
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.BackgroundToolType
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.callback.BackgroundCallBack
import com.telvivo.m2.opengl.shapes.BackgroundGrid
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.opengl.view.manager.BackgroundSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.BackgroundToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.otaliastudios.zoom.AbsolutePoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The base class is given EditorTool.ColorMutableTool's class, so this model only deals in
 * color-mutable tools.
 */
class BackgroundToolsViewModel(
    application: Application,
    private val toolsProvider: EditorToolsProvider,
    private val resourceProvider: ResourceProvider,
    private val billingManager: BillingManager,
    private val toolsRepository: ToolsRepository,
    surfaceManager: MainSurfaceView,
    private val sessionManager: BackgroundSessionManager,
    private val userDataRepository: UserDataRepository,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    val assetHelper: AssetHelper,
) : BaseToolsViewModel<EditorTool.ColorMutableTool>(
    EditorTool.ColorMutableTool::class.java,
    application,
    toolsProvider
) {
    /**
     * The constructor's MainSurfaceView is kept as a BackgroundSurfaceManager. Property
     * initializers and init still see the constructor parameter, while methods use this field.
     */
    private val surfaceManager: BackgroundSurfaceManager = surfaceManager

    override val category = EditorCategoryTypes.BACKGROUND

    /**
     * Read once at construction from the current session.
     */
    val sourceUri = sessionManager.getSession().sourceUri

    /**
     * Filled in init and added to by onCustomImageSelected. A tool id that is not a key here can
     * be shown but never activated.
     */
    override val editorTools = mutableMapOf<EditorToolTypes, EditorTool.ColorMutableTool>()

    /**
     * Filled once in init. emptyTool appears many times under UNDEFINED, but associateBy keeps
     * only the last one.
     */
    private val initialItems = mutableMapOf<EditorToolTypes, BackgroundToolItem>()

    /**
     * Holds the framing for each tool. A missing entry means the default BackgroundZoomState.
     */
    private val itemsZoomStates =
        mutableMapOf<EditorToolTypes, BackgroundGrid.BackgroundZoomState>()

    /**
     * Spacer placed before the original item and before each group's items. onSelectItem never
     * marks an EMPTY item as selected.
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
        isRewarded = false
    )

    /**
     * The background load now running. It is cancelled when a newer tool arrives, so an older,
     * slower load cannot draw over it.
     */
    var renderJob: Job? = null

    private val _backgroundCustomFlow =
        MutableStateFlow<BackgroundCustomToolState>(BackgroundCustomToolState.Idle)
    val backgroundCustomFlow = _backgroundCustomFlow.asStateFlow()

    /**
     * Raw items as built in init and changed by selection. uiState adjusts the premium, new and
     * rewarded flags on top of them.
     */
    val groupsToolsFlow = MutableStateFlow(GroupsToolsData<BackgroundToolItem>())

    /**
     * Each setter saves one part of the framing for the current active tool and keeps the other
     * parts. With no active tool, the change is dropped.
     */
    private val backgroundCallBack = object : BackgroundCallBack {
        override fun setRotation(rotation: Float) {
            currentActiveTool?.toolId?.let { toolId ->
                val state = itemsZoomStates[toolId]
                // Example: with a stored zoomValue of 2 and a rotation of 90, the entry becomes
                // zoomValue 2 and rotateAngle 90. With no stored entry it becomes a fresh state
                // with only rotateAngle 90.
                itemsZoomStates[toolId] = state?.copy(rotateAngle = rotation)
                    ?: BackgroundGrid.BackgroundZoomState(rotateAngle = rotation)
            }
        }

        override fun setScale(scale: Float) {
            currentActiveTool?.toolId?.let { toolId ->
                val state = itemsZoomStates[toolId]
                itemsZoomStates[toolId] = state?.copy(zoomValue = scale)
                    ?: BackgroundGrid.BackgroundZoomState(zoomValue = scale)
            }
        }

        override fun setPan(pan: AbsolutePoint) {
            currentActiveTool?.toolId?.let { toolId ->
                val state = itemsZoomStates[toolId]
                itemsZoomStates[toolId] = state?.copy(panValue = pan)
                    ?: BackgroundGrid.BackgroundZoomState(panValue = pan)
            }
        }

        // Either answer replaces any CustomImageSelected or RequestOpenGallery state that is still
        // pending.
        override fun toolChanged(isChanged: Boolean) {
            _backgroundCustomFlow.update {
                if (isChanged) BackgroundCustomToolState.IsChanged else BackgroundCustomToolState.Idle
            }
        }
    }

    /**
     * Runs only while uiState is collected, because it is shared WhileUiSubscribed. Its first
     * branch has the side effect of starting the image load.
     */
    private val activeToolFlow = toolsRepository.activeToolState.map { toolState ->
        when {
            // A new tool in this category: the old load is cancelled and a new one is launched
            // before the tool is returned.
            toolState.isToolChangedCategoryColorMutableTool(category) -> {
                val colorTool = (toolState as ActiveToolState.ToolChanged).tool as EditorTool.ColorMutableTool

                renderJob?.cancel()
                renderJob = viewModelScope.launch { loadBackground(colorTool) }

                colorTool
            }
            // An opacity change gives the same tool with its new value and starts no reload.
            toolState.isOpacityChangedCategoryTool(category) -> {
                (toolState as ActiveToolState.OpacityChanged).tool as EditorTool.ColorMutableTool
            }
            // When tools have been applied for the current premium status, the current tool stays
            // active. In every other case there is no active tool.
            applyToolsFlow.value.isToolsApplied((billingManager as BillingManagerImpl).isPremium().value) -> {
                currentActiveTool
            }
            else -> null
        }
    }.stateIn(
        viewModelScope, WhileUiSubscribed, null
    )

    /**
     * The category is fixed, so categoryTypes and the tip items depend only on it.
     */
    val uiState: StateFlow<BackgroundToolsUiState> = combine(
        combine(
            userDataRepository.userDataStream,
            (billingManager as BillingManagerImpl).isPremium()
        ) { userData, hasPremium ->
            userData to hasPremium
        },
        groupsToolsFlow,
        activeToolFlow,
        applyToolsFlow,
        backgroundCustomFlow
    ) { (userData, isPremiumPurchased), groupsData, activeTool, currentApplyTools, customToolState ->
        val categoryTypes = category
        // Read as a snapshot. A change to the reward tools alone does not make this state
        // recompute.
        val currentRewardTools = toolsRepository.getCurrentRewardTools().value

        val uiToolItems = groupsData.tools.map { item ->
            val newPressed = item.toolId in userData.newPressedTools
            val rewarded = item.toolId in currentRewardTools

            // Example: a premium, rewarded item shows as neither premium nor rewarded once premium
            // is bought. An isNew item loses its flag after the user has pressed it.
            item.copy(
                isPremium = item.isPremium && !isPremiumPurchased,
                isNew = item.isNew && !newPressed,
                isRewarded = (item.isRewarded && !rewarded && !isPremiumPurchased)
            )
        }
        val tipsPremiumCategoryItems = resourceProvider.provideCategoryTipItems(categoryTypes)

        // A group shows new content when any of its items, after the user-pressed filter, is still
        // new.
        val uiGroups = groupsData.groups.map { group ->
            group.copy(
                hasNewContent = uiToolItems.any { toolItem -> toolItem.groupIndex == group.index && toolItem.isNew }
            )
        }

        // Compared before currentActiveTool is overwritten below, so this order matters. A custom
        // tool with CustomImageSelected counts as changed on every emission.
        val isToolsChanged =
            activeTool?.toolId != currentActiveTool?.toolId
                    || (activeTool?.toolId == customBackgroundTool.toolId
                    && customToolState is BackgroundCustomToolState.CustomImageSelected)

        // Kept in the base class and also read by the callback and by activeToolFlow's fallback
        // branch.
        currentActiveTool = activeTool

        val currentNonRewardPremiumTools = toolsRepository.getCurrentNonRewardPremiumTools()
        val activeToolItem = uiToolItems.firstOrNull { it.toolId == activeTool?.toolId }
        // Is false with no active tool. Tool ids missing from initialItems count as not original.
        val isNotOriginalTool = activeTool?.let { isNotOriginal(it) } ?: false

        // The slider needs a non-original tool whose value is above zero. Preview only needs a
        // non-original tool.
        BackgroundToolsUiState(
            groups = uiGroups,
            tools = uiToolItems,
            activeTool = activeTool,
            isActiveToolChanged = isToolsChanged,
            isSeekbarEnabled = isNotOriginalTool && activeTool != null && activeTool.value > 0,
            isPreviewEnabled = isNotOriginalTool,
            // Reset is offered unless the tool still has the default opacity and an untouched zoom state
            isResetEnabled = if (activeTool != null && activeTool.value == defaultOpacity.toInt()
                && _backgroundCustomFlow.value != BackgroundCustomToolState.IsChanged
            ) {
                // Example: the value is at the default opacity and the stored state has
                // rotateAngle 90, so reset is on. With no stored state, or one equal to the
                // default, it is off.
                val zoomState = itemsZoomStates[activeTool.toolId]
                zoomState != null && zoomState != BackgroundGrid.BackgroundZoomState()
            } else {
                // Any other value, a changed custom tool or no active tool turns reset on.
                true
            },
            showBanner = (activeToolItem?.isPremium ?: false) && !isPremiumPurchased
                    && currentNonRewardPremiumTools.isNotEmpty(),
            showTip = (customToolState is BackgroundCustomToolState.CustomImageSelected
                    && !userData.categoriesWithTipsShown.contains(category))
                    || (tipsPremiumCategoryItems != null
                    && !userData.categoriesWithTipsShown.contains(category)
                    && isNotOriginalTool),
            tipItem = tipsPremiumCategoryItems,
            isToolsApplied = currentApplyTools.isToolsApplied(isPremiumPurchased),
            shopData = currentApplyTools.getShopData()
        )
    }.stateIn(
        viewModelScope, WhileUiSubscribed, BackgroundToolsUiState()
    )

    /**
     * Made on the first loadBackground. It uses no locking, so it assumes one thread touches it.
     */
    private val imageLoader by lazy(LazyThreadSafetyMode.NONE) { ImageLoader(getApplication<Application>()) }

    /**
     * The template for custom images. Its category, id, config and value are copied in
     * onCustomImageSelected.
     */
    private val customBackgroundTool = toolsProvider.provideBackgroundCustomTool()

    /**
     * Used through toInt both as the starting value of presets and in the reset check.
     */
    val defaultOpacity = toolsProvider.provideDefaultOpacity(category)

    /**
     * Given the constructor's MainSurfaceView, the editorTools map and the session's sourceUri.
     */
    override val exitApplierDelegate = ToolsExitApplier(
        defaultEditorCategoryTools = toolsProvider.provideDefaultCategories(),
        toolApplier = ToolApplier(surfaceManager, editorTools, application, sourceUri),
        toolsRepository = toolsRepository,
        category = category
    )

    init {
        val groupedTools = resourceProvider.provideBackgroundTools()
        // Maps each tool id to its image path. If an id appears twice, the later path wins.
        val pathMap = groupedTools
            .flatMap { group -> group.configs.map { config -> config.toolId to config.path } }
            .toMap()

        // Only mutable tools that also have a path in the background resources are kept. A tool id
        // missing from pathMap is dropped, so it never becomes selectable below. A preset starts at the
        // category's default opacity, as the custom tool does (its configs' default, 0, would show no
        // background and hide the slider).
        editorTools.putAll(
            toolsProvider.provideTools(category)
                .filterIsInstance<EditorTool.MutableTool>()
                .associateBy { it.toolId }
                .mapNotNull { editorTool ->
                    pathMap[editorTool.key]?.let { cubeUrl ->
                        editorTool.key to EditorTool.ColorMutableTool(
                            editorTool.value.categoryId,
                            editorTool.value.toolId,
                            editorTool.value.config,
                            defaultOpacity.toInt(),
                            cubeUrl
                        )
                    }
                }
                .toMap()
        )

        // Premium flags and rewarded flags are decided once here, from the purchase, connectivity
        // and ad state at construction.
        val premiumTools = toolsProvider.providePremiumTools(category)
        val isPremiumPurchased = (billingManager as BillingManagerImpl).isPremium().value
        val allGroups = mutableListOf<GroupToolItem>()
        val allTools = mutableListOf<BackgroundToolItem>()

        val isAvailable = getCurrentConnectivityState(getApplication<Application>()).isAvailable
        val displayRewarded = remoteConfigManager.get(AdsInterstitialConfig::class.java).subtoolsWithRewardedAd
        // An item is rewarded only if its tool name is in the remote list, a rewarded video is
        // loaded and the network is up.
        val showRewarded = adsManager.rewardedVideoState.isRewardedVideoLoaded() && isAvailable

        // Counts groups as they are added. A group with no tools is skipped and takes no index.
        var index = 0

        // Only the first resource group is searched for the original item. When found, it becomes
        // group 0 and starts selected.
        groupedTools.firstOrNull()?.configs?.firstOrNull { it.type == BackgroundToolType.ORIGINAL }
            ?.let { item ->
                val backgroundItem = BackgroundToolItem(
                    nameRes = item.nameRes,
                    path = item.path,
                    thumbPath = item.thumbPath,
                    type = item.type,
                    isPremium = false,
                    isSelected = true,
                    groupIndex = index,
                    toolId = item.toolId
                )
                // Adds the spacer and then the original item, both under group index 0.
                allTools.add(emptyTool)
                allTools.add(backgroundItem)
                allGroups += GroupToolItem(
                    nameRes = groupedTools.first().nameRes,
                    index = index,
                    isSelected = true,
                    hasNewContent = false,
                    category
                )
                index++
            }

        // This may add the first resource group again with its own index, holding its mutable
        // tools. If there is no original item, the first group added here is index 0 and starts
        // selected.
        groupedTools.forEach { group ->
            if (group.configs.any { item -> item.toolId in editorTools }) {
                val newGroupItems = group.configs
                    .filter { item -> item.toolId in editorTools }
                    .map { item ->
                        BackgroundToolItem(
                            nameRes = item.nameRes,
                            path = item.path,
                            thumbPath = item.thumbPath,
                            type = item.type,
                            isPremium = !isPremiumPurchased && item.toolId in premiumTools,
                            isSelected = false,
                            isNew = false,
                            groupIndex = index,
                            toolId = item.toolId,
                            isRewarded = item.toolId.toolName in displayRewarded && showRewarded
                        )
                    }
                if (newGroupItems.isNotEmpty()) {
                    allTools.add(emptyTool)
                    allTools.addAll(newGroupItems)
                }
                allGroups += GroupToolItem(
                    nameRes = group.nameRes,
                    index = index,
                    isSelected = index == 0,
                    hasNewContent = false,
                    category
                )
                index++
            }
        }

        // Keyed by tool id, so isNotOriginal and toolItems can look up an item's type.
        initialItems += allTools.associateBy { it.toolId }

        // Publishes the built list in a single update.
        groupsToolsFlow.update { current ->
            current.copy(
                groups = allGroups,
                tools = allTools
            )
        }
    }

    /** Loads the tool's background image and puts it on the surface at the tool's value. */
    suspend fun loadBackground(colorTool: EditorTool.ColorMutableTool) {
        // For presets, cubeUrl is a path that the asset helper loads from the background asset
        // pack. For the custom tool, cubeUrl is the picked image's uri string, which Coil loads
        // directly.
        val cubeUrl = colorTool.cubeUrl
        val request = ImageRequest.Builder(getApplication<Application>()).apply {
            data(
                if (colorTool.toolId != customBackgroundTool.toolId)
                    assetHelper.loadBitmap(AssetCategory.ASSET_PACK_BACKGROUND, cubeUrl)
                else
                    cubeUrl
            )
            // Asks for a software bitmap, so its pixels can be read when it is given to the
            // surface.
            allowHardware(false)
        }.build()
        val drawable = imageLoader.execute(request).drawable
        // A cancelled job, a failed load or a drawable that is not a bitmap draws nothing.
        // isActive is checked after the suspend so that a replaced renderJob stops here.
        when {
            drawable is BitmapDrawable && drawable.bitmap != null && currentCoroutineContext().isActive -> {
                surfaceManager.activateBackgroundTool(
                    drawable.bitmap, colorTool.value.toFloat()
                )
            }
        }
    }

    /** The surface the backgrounds draw on. */
    val renderer: BackgroundSurfaceManager get() = surfaceManager

    /** Keeps each tool's framing when the user moves, scales or turns the background. */
    val backgroundCallback: BackgroundCallBack get() = backgroundCallBack

    /** The tool items by tool id. */
    val toolItems: Map<EditorToolTypes, BackgroundToolItem> get() = initialItems

    /** The person mask the background goes behind. */
    val maskBitmap: Bitmap get() = sessionManager.getSession().mask.image

    /** Cleared by the screen each time its view is made. */
    var isApplied = false

    /** The gallery's request is being answered: back to idle, so the gallery opens once. */
    fun onGalleryOpened() = _backgroundCustomFlow.update { BackgroundCustomToolState.Idle }

    /** The picked image becomes the custom background tool, active at once. */
    fun onCustomImageSelected(uri: Uri) {
        // The custom template with the uri as its path, keeping the template's value.
        val tool = EditorTool.ColorMutableTool(
            customBackgroundTool.categoryId, customBackgroundTool.toolId, customBackgroundTool.config,
            customBackgroundTool.value, uri.toString()
        )
        // Stored under the custom id so that later selection and exit applying can find it.
        editorTools[tool.toolId] = tool
        toolsRepository.setBackgroundCustomTool(tool)
        toolsRepository.clearCurrentCategoryTools()
        toolsRepository.addTool(tool)
        // Set before the tool becomes active, so uiState marks it as changed when it arrives.
        _backgroundCustomFlow.update { BackgroundCustomToolState.CustomImageSelected }
        toolsRepository.setActiveTool(tool)
    }

    private fun isNotOriginal(tool: EditorTool.ColorMutableTool): Boolean {
        // A tool id that is not in initialItems also counts as not original.
        return initialItems[tool.toolId]?.type != BackgroundToolType.ORIGINAL
    }

    private fun activateTool(mutableTool: EditorTool.ColorMutableTool, item: BackgroundToolItem) {
        // The category holds one tool at a time: the old ones are cleared first.
        toolsRepository.clearCurrentCategoryTools()
        toolsRepository.addTool(mutableTool)

        // item.isPremium comes from the UI item, which is already false after a purchase. With
        // premium bought, the premium records are left as they are.
        if (item.isPremium) {
            if (!(billingManager as BillingManagerImpl).isPremium().value) {
                toolsRepository.clearCurrentPremiumTools()
                toolsRepository.clearAllSubCategoryWithPremium()
                // This tool becomes the only current premium tool. The names of the groups that
                // contain it are gathered without repeats and in resource order.
                toolsRepository.addCurrentPremiumTool(mutableTool.toolId)

                val currentPremiumTools = toolsRepository.getCurrentPremiumTools().value
                val premiumSubCategories = linkedSetOf<String>()
                resourceProvider.provideBackgroundTools().forEach { group ->
                    group.configs.forEach { tool ->
                        if (tool.toolId in currentPremiumTools) {
                            premiumSubCategories.add(getApplication<Application>().getString(group.nameRes))
                        }
                    }
                }

                toolsRepository.setCurrentPremiumSubCategories(premiumSubCategories.toList())
            }
        } else {
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.clearAllSubCategoryWithPremium()
        }

        // A custom-type item is stored as the custom tool but not made active here. The return
        // skips setActiveTool.
        if (item.type == BackgroundToolType.CUSTOM) {
            toolsRepository.setBackgroundCustomTool(mutableTool)
            return
        }

        toolsRepository.setActiveTool(mutableTool)
    }

    /**
     * A synchronous read of the repository, with the same two branches as activeToolFlow. It has
     * no applied-tools fallback and starts no load.
     */
    fun getActiveTool(): EditorTool.ColorMutableTool? = toolsRepository.activeToolState.value.let {
        when {
            it.isToolChangedCategoryColorMutableTool(category) ->
                (it as ActiveToolState.ToolChanged).tool as EditorTool.ColorMutableTool
            it.isOpacityChangedCategoryTool(category) ->
                (it as ActiveToolState.OpacityChanged).tool as EditorTool.ColorMutableTool
            else -> null
        }
    }

    fun onSelectItem(item: BackgroundToolItem) {
        val selectedType = item.type
        val selectedToolId = item.toolId

        // The gallery item only asks for the gallery and restores its framing. Selection stays as
        // it is until an image is picked.
        if (selectedType == BackgroundToolType.GALLERY) {
            _backgroundCustomFlow.update { BackgroundCustomToolState.RequestOpenGallery }

            surfaceManager.enableBackgroundZoom()
            val zoomState = itemsZoomStates[selectedToolId]
                ?: BackgroundGrid.BackgroundZoomState()
            surfaceManager.setBackgroundZoom(zoomState)

            return
        }

        // Clears any earlier gallery request or custom-image state.
        _backgroundCustomFlow.update { BackgroundCustomToolState.Idle }

        // The original item takes away the background, its zoom and all current category and
        // premium tools.
        if (selectedType == BackgroundToolType.ORIGINAL) {
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.clearAllSubCategoryWithPremium()
            toolsRepository.setActiveTool(EditorTool.OriginalTool)
            surfaceManager.deactivateBackgroundTools()
            surfaceManager.disableBackgroundZoom()
        } else {
            surfaceManager.enableBackgroundZoom()

            // The stored framing is put back before the tool is activated, so its image is drawn
            // with it.
            val zoomState = itemsZoomStates[selectedToolId]
                ?: BackgroundGrid.BackgroundZoomState()
            surfaceManager.setBackgroundZoom(zoomState)

            // An item with no tool in editorTools is not activated, but it still becomes selected
            // below.
            editorTools[selectedToolId]?.let { activateTool(it, item) }
        }

        // Matches on both id and type. Spacers share UNDEFINED, so EMPTY is ruled out and never
        // selected.
        groupsToolsFlow.update { current ->
            val newItems = current.tools.map { toolItem ->
                val isSelected = toolItem.toolId == selectedToolId && toolItem.type == selectedType
                        && toolItem.type != BackgroundToolType.EMPTY

                // On the first press of a new item it is saved as pressed, which later clears its
                // isNew flag in uiState.
                if (isSelected && toolItem.isNew) viewModelScope.launch {
                    userDataRepository.saveNewPressedTools(
                        toolItem.toolId
                    )
                }

                toolItem.copy(
                    isSelected = isSelected
                )
            }

            // A group is selected when it holds the selected item. If no item is selected, no
            // group is.
            val newGroups = current.groups.map { group ->
                val isNewGroupSelected =
                    newItems.firstOrNull { it.isSelected }?.groupIndex == group.index
                group.copy(isSelected = isNewGroupSelected)
            }

            current.copy(tools = newItems, groups = newGroups)
        }
    }

    /**
     * Holds the objects this model is built from, as plain properties. It has no behaviour of its
     * own.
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
