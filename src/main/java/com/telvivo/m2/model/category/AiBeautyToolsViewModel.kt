/*
 * Builds the AI beauty tool list for the editor and keeps it, the selection and the progress state
 * in flows that the screen observes. The init block reads the session, remote config, billing, ads
 * and connectivity once, and turns the configured groups into group headers plus one flat tool
 * list, with a separator item at the start of each group. uiState combines premium status, the
 * group and tool lists, the active tool, the applied tools and a bundled InternalState.
 * onSelectItem rewrites the selection flags and then either resets the repository to the original
 * image or activates the matching editor tool. The two server paths send a tool and bitmap for
 * remote processing; the full-server path caches the cropped face image it builds on first use.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.R
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.generator.DefaultImageKeyGenerator
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.model.detection.CroppedFaceData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.model.isNotDefault
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.FaceModelUtils
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.session.AiBeautySessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.model.SessionData
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.AiBeautyToolType
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.network.model.AiBeautyPresetType
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.view.manager.AiBeautySurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.MaleContentConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.AiBeautyToolItem
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class AiBeautyToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    toolsRepository: ToolsRepository,
    billingManager: BillingManager,
    surfaceManager: AiBeautySurfaceManager,
    zoomManager: SurfaceZoomManager,
    sessionManager: AiBeautySessionManager,
    dispatcherProvider: DispatcherProviderImpl,
    remoteToolsRepository: RemoteApplyToolsRepository,
    userDataRepository: UserDataRepository,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    assetHelper: AssetHelper
) : BaseToolsViewModel<EditorTool.MutableTool>(
    EditorTool.MutableTool::class.java,
    application,
    toolsProvider,
) {

    val preparedMap = mutableMapOf<EditorToolTypes, Bitmap?>()
    val aiResultMap = mutableMapOf<EditorToolTypes, Bitmap?>()

    private val keyGenerator = DefaultImageKeyGenerator()

    /**
     * The exit applier cancels this job while it is still running.
     */
    var processImageJob: Job? = null
    /**
     * Built on the first applyFullServerTool call that gets past the preset and detection checks,
     * then reused, so later calls skip the face crop and key generation.
     */
    var fullServerModelData: SimpleCroppedFaceDataWrapper? = null

    /**
     * Cancels a running processing job and then always calls onDone, so exit goes ahead whether or
     * not a job exists.
     */
    override val exitApplierDelegate: ToolsViewModelExitApplier = ToolsViewModelExitApplier { _, onDone ->

        val job = processImageJob
        // A finished or cancelled job is left as it is; only an active one is cancelled and
        // cleared.
        if (job != null && job.isActive) {
            processImageJob?.cancel()
            processImageJob = null
        }
        onDone()
    }

    /**
     * Constructor parameters are republished as public properties; only userDataRepository stays
     * private.
     */
    val toolsRepository = toolsRepository
    val billingManager = billingManager
    val surfaceManager = surfaceManager
    val zoomManager = zoomManager
    val sessionManager = sessionManager
    val dispatcherProvider = dispatcherProvider
    val remoteToolsRepository = remoteToolsRepository
    private val userDataRepository = userDataRepository
    val assetHelper = assetHelper

    override val category = EditorCategoryTypes.AI_BEAUTY

    /**
     * Filled once in init with associateBy on toolId, which keeps the last item for a repeated
     * key, so items that share a toolId end up as a single entry.
     */
    val initialItems = mutableMapOf<EditorToolTypes, AiBeautyToolItem>()

    /**
     * Holds the group headers and the flat tool list, separators included; init and onSelectItem
     * replace it.
     */
    internal val groupsToolsFlow = MutableStateFlow(GroupsToolsData<AiBeautyToolItem>())

    val forceScrollItemFlow = MutableStateFlow<AiBeautyToolItem?>(null)

    private val activeToolFlow = AiBeautyActiveToolFlow(toolsRepository.activeToolState, this)
        .stateIn(viewModelScope, WhileUiSubscribed, null)

    val inProgressFlow = MutableStateFlow(false)

    /**
     * The nested combine packs three flows into InternalState so the outer combine takes five
     * flows; a new ui state builder is made for each emission, and AiBeautyToolsUiState() is shown
     * until the first one.
     */
    val uiState = combine(
        billingManager.isPremium(),
        groupsToolsFlow,
        activeToolFlow,
        applyToolsFlow,
        combine(
            inProgressFlow,
            forceScrollItemFlow,
            userDataRepository.userDataStream,
            ::InternalState
        )
    ) { isPremium, groupsTools, activeTool, applyTools, internalState ->
        AiBeautyToolsUiStateBuilder(this, resourceProvider)(isPremium, groupsTools, activeTool, applyTools, internalState)
    }
        .stateIn(viewModelScope, WhileUiSubscribed, AiBeautyToolsUiState())

    /**
     * Read once, when the view model is built, so a session that gets detection data later does
     * not enable the items already built. It must stay above init, because property initializers
     * and init blocks run in text order and init reads it.
     */
    val isToolsEnabled = getSession().detectedData != null
    val isToolsDisabled = !isToolsEnabled

    var lastSelectedItem: AiBeautyToolItem? = null

    init {
        // The session gender is passed only when the male content config is on; otherwise the
        // tools are requested for NONE.
        val gender = if (remoteConfigManager.get(MaleContentConfig::class.java).isEnabled)
            getSession().genderType else GenderTypes.NONE
        val groupsConfigs = resourceProvider.provideAiBeautyTools(gender)
        val groupPremiumTools = toolsProvider.providePremiumTools(category)

        // The premium status is sampled once, so the lock flags on the built items keep this value
        // even if a purchase happens later.
        val isPremiumEnabled = billingManager.isPremium().value

        val groups = mutableListOf<GroupToolItem>()
        val tools = mutableListOf<AiBeautyToolItem>()

        val separator = AiBeautyToolItem(type = AiBeautyToolType.EMPTY)
        val rewardedVideoState = adsManager.rewardedVideoState
        // Connectivity is also read only once; the rewarded flag below needs network at
        // construction time.
        val isAvailable = getCurrentConnectivityState(application).isAvailable
        val subtoolsWithRewardedAd = remoteConfigManager.get(AdsInterstitialConfig::class.java)
            .subtoolsWithRewardedAd

        // Starts at -1 and is raised before each group is added, so the first group added gets
        // index 0.
        var index: Int = INDEX_NONE

        // Only the first config group is searched for ORIGINAL; if it is found, a separator, the
        // Original item and a selected header at index 0 come before every other group.
        groupsConfigs.firstOrNull()?.let { group ->
            val config = group.configs.find { it.type == AiBeautyToolType.ORIGINAL }
            if (config != null) {
                index++
                val toolItem = AiBeautyToolItem(
                    nameRes = R.string.Original,
                    type = config.type,
                    isEnabled = isToolsEnabled,
                    isSelected = false,
                    isNew = false,
                    groupIndex = index,
                    isRewarded = false,
                    toolId = EditorToolTypes.UNDEFINED
                )

                tools.add(separator)
                tools.add(toolItem)

                groups.add(
                    GroupToolItem(
                        nameRes = group.nameRes,
                        index = index,
                        isSelected = true,
                        hasNewContent = false,
                        categoryId = category
                    )
                )
            }
        }

        // Every config group is visited, the first one included, and a group is skipped when none
        // of its configs has a toolId among the editor tools.
        groupsConfigs
            .forEach { group ->
                if (group.configs.none { it.toolId in editorTools }) return@forEach

                val groupTools = mutableListOf<AiBeautyToolItem>()

                group.configs
                    .forEach { config ->
                        val toolItem = if (config.toolId in editorTools) {
                            // A tool is shown as locked only when the user is not premium and its
                            // toolId is in the category's premium set.
                            val isPremium = !isPremiumEnabled && config.toolId in groupPremiumTools

                            // A tool is marked rewarded only when a rewarded video is loaded, its
                            // tool name is listed in the remote config and the network was
                            // available.
                            val isForAd = rewardedVideoState.isRewardedVideoLoaded() &&
                                    config.toolId.toolName in subtoolsWithRewardedAd &&
                                    isAvailable

                            // groupIndex is index + 1 because index is raised only after the
                            // group's items are collected; after the Original group (index 0),
                            // these items get 1, which then becomes the header's index.
                            AiBeautyToolItem(
                                nameRes = config.nameRes,
                                type = config.type,
                                renderConfig = config.renderConfig,
                                iconRes = config.iconRes,
                                isPremium = isPremium,
                                isEnabled = isToolsEnabled,
                                isRewarded = isForAd,
                                isSelected = false,
                                isNew = false,
                                groupIndex = index + 1,
                                toolId = config.toolId
                            )
                        } else {
                            null
                        }

                        if (toolItem != null) {
                            groupTools.add(toolItem)
                        }
                    }

                // A group whose configs were all filtered out adds no separator and no header, and
                // does not use up an index.
                if (groupTools.isNotEmpty()) {
                    index++

                    tools.add(separator)
                    tools.addAll(groupTools)

                    // A header is selected only at index 0, which happens when no Original group
                    // took that index; the first tool group then becomes selected.
                    groups.add(
                        GroupToolItem(
                            nameRes = group.nameRes,
                            index = index,
                            isSelected = index == 0,
                            hasNewContent = false,
                            categoryId = category
                        )
                    )
                }
            }

        // Picks the first item flagged as selected, if any, as the starting previous selection.
        if (tools.isNotEmpty()) {
            lastSelectedItem = tools.find { it.isSelected }
        }

        val map = tools
            .associateBy { it.toolId }

        initialItems.putAll(map)

        // copy keeps any other fields of the group state and swaps in only the built groups and
        // tools.
        groupsToolsFlow.update { it.copy(groups = groups, tools = tools) }
        // Zoom and the surface's AI beauty effects are set up only when detection data exist.
        getSession().detectedData?.let { applyInitialDetection(it) }
    }

    /**
     * Falls back to the manager's default session, so callers never get null.
     */
    fun getSession(): SessionData.AiBeautySession {
        return sessionManager.currentSession ?: AiBeautySessionManager.DEFAULT_SESSION
    }

    /**
     * Maps the tool to a server preset; a tool outside the list below, or a session without
     * detection data, clears the progress flag and returns without a request.
     */
    suspend fun applyFullServerTool(
        toolType: EditorToolTypes,
        bitmap: Bitmap,
        value: Int
    ) {
        val presetType = when (toolType) {
            EditorToolTypes.AI_BEAUTY_VELVET -> AiBeautyPresetType.VELVET
            EditorToolTypes.AI_BEAUTY_CRIMSON -> AiBeautyPresetType.CRIMSON
            EditorToolTypes.AI_BEAUTY_SILK -> AiBeautyPresetType.SILK
            EditorToolTypes.AI_BEAUTY_SOFT -> AiBeautyPresetType.SOFT
            EditorToolTypes.AI_BEAUTY_BLUSH -> AiBeautyPresetType.BLUSH
            EditorToolTypes.AI_BEAUTY_PEACH -> AiBeautyPresetType.PEACH
            EditorToolTypes.AI_BEAUTY_GLIMMER -> AiBeautyPresetType.GLIMMER
            EditorToolTypes.AI_BEAUTY_VIGOR -> AiBeautyPresetType.VIGOR
            EditorToolTypes.AI_BEAUTY_SCULPT -> AiBeautyPresetType.SCULPT
            EditorToolTypes.AI_BEAUTY_MATTE -> AiBeautyPresetType.MATTE
            EditorToolTypes.AI_BEAUTY_SHARP -> AiBeautyPresetType.SHARP
            EditorToolTypes.AI_BEAUTY_BRONZE -> AiBeautyPresetType.BRONZE
            EditorToolTypes.AI_BEAUTY_PRIME -> AiBeautyPresetType.PRIME
            EditorToolTypes.AI_BEAUTY_SATIN -> AiBeautyPresetType.SATIN
            EditorToolTypes.AI_BEAUTY_JASMIN -> AiBeautyPresetType.JASMIN
            EditorToolTypes.AI_BEAUTY_NU -> AiBeautyPresetType.NU
            else -> null
        }

        val detectedData = getSession().detectedData
        if (presetType == null || detectedData == null) {
            inProgressFlow.update { false }
            return
        }

        val faceContoursData = detectedData.faceContoursData
        // The crop is built from the face contours and the size of the original image, then
        // wrapped with a fresh image key and stored in fullServerModelData.
        val modelData = fullServerModelData ?: run {
            val image = getSession().originalImageData.image
            val faceData = FaceModelUtils.toSimpleCroppedFaceData(
                faceContoursData,
                Size(image.width, image.height)
            )
            val croppedImage = faceData.cropImage(getSession().originalImageData.image)
            val imageData = ImageData(keyGenerator.generate(), croppedImage)
            SimpleCroppedFaceDataWrapper(faceData, imageData).also { fullServerModelData = it }
        }

        val result = applyFullServerToolResult(modelData, presetType, toolType, bitmap, value)

        // Errors from the result go to a failure callback that gets this view model and the model
        // data used for the request.
        RemoteResult.handlePossibleError(result, toolType, FullServerFailureCallback(this, modelData))
    }

    suspend fun applyOldServerTools(
        toolType: EditorToolTypes,
        bitmap: Bitmap,
        value: Int
    ) {
        // Errors are posted on the remote error bus with this category; tryEmit returns false
        // rather than suspending when the bus cannot take the value.
        val result = applyOldServerToolsResult(bitmap, toolType, value)

        RemoteResult.handlePossibleError(result, toolType) { _remoteErrorBus.tryEmit(RemoteErrorData(category, it)) }
    }

    fun onSelectItem(item: AiBeautyToolItem) {

        val isOriginal = item.type == AiBeautyToolType.ORIGINAL
        // For Original, the previous selection is recorded as the Original item itself; otherwise
        // it is the item that was selected before this change.
        val lastActive = if (isOriginal) item else groupsToolsFlow.value
            .tools
            .find { it.isSelected }
        lastSelectedItem = lastActive

        val toolId = item.toolId

        groupsToolsFlow.update { groupsTools ->

            val tools = groupsTools
                .tools
                .map {
                    // Every item with the chosen toolId is selected, except separators, which
                    // never are.
                    val isSelected = it.toolId == toolId && it.type != AiBeautyToolType.EMPTY

                    if (isSelected && it.isNew) {
                        // The new flag is saved in viewModelScope, so the flow update does not
                        // wait for the repository.
                        viewModelScope.launch {
                            userDataRepository.saveNewPressedTools(it.toolId)
                        }
                    }

                    it.copy(isSelected = isSelected)
                }

            val groupIndex = tools.find { it.isSelected }?.groupIndex

            // Headers are rebuilt only when the selected tool's group differs from the selected
            // header; for example, moving from a group 1 tool to a group 2 tool selects header 2,
            // and when no tool is selected, every header is deselected.
            val groups = if (groupIndex != groupsTools.groups.find { it.isSelected }?.index) {
                groupsTools.groups
                    .map { group ->
                        val isSelected = if (groupIndex == null) false else {
                            group.index == groupIndex
                        }

                        group.copy(isSelected = isSelected)
                    }
            } else {
                groupsTools.groups
            }

            return@update groupsTools.copy(groups = groups, tools = tools)
        }

        // Original clears the category tools and premium tools, sets OriginalTool, switches off
        // the surface's AI beauty effects and returns before any tool lookup.
        if (isOriginal) {
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.setActiveTool(EditorTool.OriginalTool)
            surfaceManager.deactivateAiBeautyTools()
            return
        }

        // An item whose toolId has no editor tool does nothing past the selection update.
        val tool: EditorTool.MutableTool? = editorTools[toolId]

        if (tool != null) {
            activateTool(tool, item)
        }
    }

    /**
     * Clears the current tools, then adds the tool back only when its stored opacity, or its
     * default value if none is stored, is not the default. The tool is marked premium only when
     * the item is locked and the user is still not premium, and it is always set as the active
     * tool.
     */
    private fun activateTool(
        editorTool: EditorTool.MutableTool,
        item: AiBeautyToolItem
    ) {
        toolsRepository.clearCurrentCategoryTools()
        toolsRepository.clearCurrentPremiumTools()

        val value = toolsRepository.getOpacity(editorTool) ?: editorTool.value
        val isNotDefault = editorTool.isNotDefault(value)

        if (isNotDefault) {
            toolsRepository.addTool(editorTool)

            if (item.isPremium && !billingManager.isPremium().value) {
                toolsRepository.addCurrentPremiumTool(editorTool.toolId)
            }
        }

        toolsRepository.setActiveTool(editorTool)
    }

    /**
     * Carries the dependencies for building this view model; it holds a SurfaceHolder and a
     * GeneralSessionManager where the constructor takes an AiBeautySurfaceManager and an
     * AiBeautySessionManager, and it has no zoom manager.
     */
    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val toolsRepository: ToolsRepository,
        val billingManager: BillingManager,
        val surfaceHolder: SurfaceHolder,
        val sessionManager: GeneralSessionManager,
        val dispatcherProvider: DispatcherProviderImpl,
        val remoteToolsRepository: RemoteApplyToolsRepository,
        val userDataRepository: UserDataRepository,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager,
        val assetHelper: AssetHelper
    )

    /**
     * Bundles progress, the item to scroll to and the user data, so they reach the outer combine
     * as one value.
     */
    data class InternalState(
        val isInProgress: Boolean,
        val forceScrollItem: AiBeautyToolItem?,
        val userData: UserData
    )

    /**
     * Pairs the cropped face geometry with the cropped image and its generated key, the unit
     * cached in fullServerModelData.
     */
    data class SimpleCroppedFaceDataWrapper(
        val faceData: CroppedFaceData.SimpleCroppedFaceData,
        val imageData: ImageData
    )

    companion object {

        /**
         * Starting value for the group counter, so the first increment gives 0.
         */
        const val INDEX_NONE = -1

        /**
         * None of these types appears in the preset mapping of applyFullServerTool, so they would
         * get a null preset there.
         */
        val AI_BEAUTY_OLD_SERVER_TOOLS = arrayOf(
            EditorToolTypes.AI_BEAUTY_BARE,
            EditorToolTypes.AI_BEAUTY_FRESH,
            EditorToolTypes.AI_BEAUTY_NATURAL,
            EditorToolTypes.AI_BEAUTY_FLAWLESS,
            EditorToolTypes.AI_BEAUTY_HOLLYWOOD,
            EditorToolTypes.AI_BEAUTY_POLISHED,
            EditorToolTypes.AI_BEAUTY_SMOKEY
        )
    }
}
