/*
 * Drives the hairstyle editing screen: it builds the grouped list of hairstyle tools from session
 * and config data, tracks which tool and group are selected, and publishes one combined UI state.
 * Selecting a tool goes through onSelectItem to applyTool, which picks a mask type and either
 * reuses a cached result or launches a remote request in applyJob. A successful remote result is
 * pasted over the original image, tone-matched and textured on the GPU in
 * applySuccessRemoteResult, cached in remoteResults, and then handed to the surface through the
 * HairstyleBitmapState machine in updateHairstyleResultFlow. Only one apply job runs at a time,
 * because each new apply and the exit path cancel the previous one.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri

import androidx.lifecycle.viewModelScope

import com.telvivo.m2.R
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_utils.isNotDefaultBitmap
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.di.DataModule.Hairstyle.HairstyleMaskType
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.HairStyleSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.helper.HairstyleMaskProvider
import com.telvivo.m2.model.items.GroupsToolsData
import com.telvivo.m2.model.items.HairstyleToolType
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUGammaCorrection
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUHighPassFilter
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUMixFilter
import com.telvivo.m2.opengl.custom_gpuimage.CustomGPUUtils
import com.telvivo.m2.opengl.view.manager.HairstyleSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.MaleContentConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.GroupToolItem
import com.telvivo.m2.ui.items.HairstyleToolItem

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import java.io.IOException
import java.util.HashMap

import kotlin.math.floor
import kotlin.math.ln

class HairstyleToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    val toolsRepository: ToolsRepository,
    surfaceManager: HairstyleSurfaceManager,
    val remoteToolsRepository: RemoteApplyToolsRepository,
    val sessionManager: HairStyleSessionManager,
    internal val billingManager: BillingManager,
    private val userDataRepository: UserDataRepository,
    val assetHelper: AssetHelper,
    manager: AdsManager,
    remoteConfigManager: RemoteConfigManager
) : BaseToolsViewModel<EditorTool.MutableTool>(EditorTool.MutableTool::class.java, application, toolsProvider) {
    /**
     * The single in-flight apply coroutine; applyTool cancels it before starting another, and the
     * exit applier cancels it when leaving.
     */
    var applyJob: Job? = null
    private val surfaceManager: HairstyleSurfaceManager = surfaceManager
    private val remoteConfigManager: RemoteConfigManager
    /**
     * Tools in this list are deleted through deleteHairImage, which also removes the original
     * mask; every other tool deletes only source and mask through deleteImage.
     */
    val hairEditToolsTypes: List<EditorToolTypes> =
        listOf(
            EditorToolTypes.HAIRSTYLE_STRAIGHTEN_HS60,
            EditorToolTypes.HAIRSTYLE_CURL_HS61
        )
    override val category: EditorCategoryTypes
        get() = EditorCategoryTypes.HAIRSTYLE
    val maskProvider: HairstyleMaskProvider = HairstyleMaskProvider(sessionManager, assetHelper)
    private val isEnableFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isEnable: StateFlow<Boolean> = isEnableFlow.asStateFlow()
    private val originalUri: Uri = sessionManager.getSession().sourceUri
    /**
     * Defaults to a no-op until a caller assigns a handler.
     */
    var onFailScroller: (EditorToolTypes) -> Unit = { }
    /**
     * Set from the previously selected tool in onSelectItem and from the applied tool in
     * applyResult; it is still UNDEFINED when activeToolFlow below takes its initial value.
     */
    var lastAppliedItem = EditorToolTypes.UNDEFINED
    /**
     * Writable side of the result hand-off; the mutable flow stays public so outside code can move
     * the state to InProgress or OnPause.
     */
    val hairstyleResultBitmapFlow: MutableStateFlow<HairstyleBitmapState> =
        MutableStateFlow(HairstyleBitmapState.Idle)
    val hairstyleBitmapState: StateFlow<HairstyleBitmapState> =
        hairstyleResultBitmapFlow.asStateFlow()
    private val showBannerFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Per-tool cache of finished, corrected results; applySuccessRemoteResult writes it and
     * applyTool reads it to skip a second remote request for the same tool.
     */
    val remoteResults: HashMap<EditorToolTypes, Bitmap> = HashMap()

    /**
     * Only ToolChanged events whose tool id resolves in getEditorTools() pass; other states and
     * unknown ids are dropped by mapNotNull, so the last valid active tool stays.
     */
    private val activeToolFlow: StateFlow<EditorTool.MutableTool?> =
        toolsRepository.activeToolState
            .mapNotNull { state -> (state as? ActiveToolState.ToolChanged)?.tool?.let { getEditorTools()[it.toolId] } }
            .stateIn(
                viewModelScope,
                WhileUiSubscribed,
                getEditorTools()[lastAppliedItem]
            )

    private val toolsFlow: MutableStateFlow<List<HairstyleToolItem>> =
        MutableStateFlow(emptyList())
    internal val groupsToolsFlow: MutableStateFlow<GroupsToolsData<HairstyleToolItem>> =
        MutableStateFlow(GroupsToolsData())
    val showNotDetectedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Flows are grouped into inner combines so the outer combine takes five inputs; billingManager
     * must be a BillingManagerImpl, or the cast throws when this property is initialized.
     */
    val uiState: StateFlow<HairstyleToolsUiState> = combine(
        combine(
            userDataRepository.userDataStream,
            (billingManager as BillingManagerImpl).isPremium(),
            showNotDetectedFlow
        ) { userData, isPremium, isNotDetected ->
            InternalState(userData, isPremium, isNotDetected)
        },
        combine(toolsFlow, groupsToolsFlow) { tools, groupsTools ->
            GroupsAndToolsState(tools, groupsTools.groups)
        }.stateIn(
            viewModelScope,
            WhileUiSubscribed,
            GroupsAndToolsState()
        ),
        activeToolFlow,
        showBannerFlow,
        applyToolsFlow
    ) { internalState, groupsAndToolsState, activeTool, showBanner, isToolsApplied ->
        HairstyleToolsUiState(
            isPreviewEnable = isEnable.value,
            tools = groupsAndToolsState.tools,
            groups = groupsAndToolsState.groups,
            isToolsApplied = isToolsApplied.isToolsApplied(internalState.isPremium),
            showBanner = showBanner,
            shopData = null,
            showPremiumBadge = !internalState.isPremium,
            appliedTool = activeTool?.toolId,
            showNotDetected = internalState.isNotDetected
        )
    }.stateIn(
        viewModelScope,
        WhileUiSubscribed,
        HairstyleToolsUiState()
    )

    /**
     * Cancels any running apply and calls onDone straight away, without waiting for the cancelled
     * job to finish.
     */
    override val exitApplierDelegate: ToolsViewModelExitApplier =
        ToolsViewModelExitApplier { _, onDone ->
            applyJob?.cancel()
            onDone()
        }

    init {
        this.remoteConfigManager = remoteConfigManager
        // Preview is enabled only when the session carries detection data.
        isEnableFlow.update {
            sessionManager.getSession().detectedData != null
        }
        // The gender filter is used only when male content is enabled in remote config; otherwise
        // NONE is passed.
        val groups = resourceProvider.provideHairstyleTools(
            if (remoteConfigManager.get(MaleContentConfig::class.java).isEnabled)
                sessionManager.getSession().genderType
            else
                GenderTypes.NONE
        )
        val uiGroups: MutableList<GroupToolItem> = ArrayList()
        val uiTools: MutableList<HairstyleToolItem> = ArrayList()
        // Connectivity, the rewarded-video state and the rewarded subtool list are read once, so
        // the rewarded flag on each item reflects construction time.
        val rewardedVideoLoaded = isRewardedVideoLoaded(manager.getRewardedVideoState())
        val available =
            getCurrentConnectivityState(getApplication<Application>()).isAvailable
        val subtoolsWithRewardedAd = remoteConfigManager.get(
            AdsInterstitialConfig::class.java
        ).getSubtoolsWithRewardedAd()
        for (group in groups) {
            val groupIndex = groups.indexOf(group)
            // Each group begins with an EMPTY placeholder carrying the group index, so even a
            // group with no configs adds an entry to the tool list.
            uiTools.add(
                HairstyleToolItem(
                    -1,
                    HairstyleToolType.EMPTY,
                    false,
                    false,
                    groupIndex
                )
            )
            // Only the group at index 0 starts selected.
            uiGroups.add(
                GroupToolItem(
                    group.nameRes,
                    groupIndex,
                    groupIndex == 0,
                    false,
                    EditorCategoryTypes.HAIRSTYLE
                )
            )
            for (tool in group.configs) {
                // A config whose tool id has an entry in the editor tools becomes a REGULAR item;
                // otherwise the shared originalTool item takes its place.
                if (getEditorTools().get(tool.toolId) != null) {
                    run {
                        val detectedData = sessionManager.getSession().detectedData
                        // The mask counts only when it exists, is not recycled and is not the
                        // default bitmap; any missing link in the chain yields false.
                        val hasMask = detectedData != null && detectedData.skinData
                            ?.mask != null && detectedData.skinData
                            ?.mask?.isRecycled == false && detectedData.skinData
                            ?.mask?.isNotDefaultBitmap() == true
                        uiTools.add(
                            HairstyleToolItem(
                                tool.thumbPath,
                                tool.nameRes,
                                false,
                                HairstyleToolType.REGULAR,
                                false,
                                hasMask,
                                tool.toolId,
                                groupIndex,
                                subtoolsWithRewardedAd.contains(tool.toolId.toolName) && rewardedVideoLoaded && available
                            )
                        )
                    }
                } else {
                    uiTools.add(originalTool)
                }
            }
        }
        // Any group adds at least its placeholder, so this runs whenever groups is non-empty; the
        // surface is primed with a 1×1 bitmap.
        if (!uiTools.isEmpty()) {
            surfaceManager.initHairstyleTools(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        }
        toolsFlow.update { uiTools }
        // Groups and tools are stored together here so onSelectItem can recompute both selections
        // in one update.
        groupsToolsFlow.update { old ->
            old.copy(
                groups = uiGroups,
                tools = uiTools
            )
        }
    }

    /**
     * Resets the category and premium tool lists to just this tool and makes it active. It needs
     * at least one selected group: with none, indexOfLast returns -1 and the list access throws.
     */
    fun activateTool(tool: EditorTool.MutableTool) {
        toolsRepository.apply {
            clearCurrentCategoryTools()
            clearCurrentPremiumTools()
            addTool(tool)
            addCurrentPremiumTool(tool.toolId)
            setActiveTool(tool)
            val currentGroup = groupsToolsFlow.value.groups
            setCurrentPremiumSubCategories(
                listOf(
                    getApplication<Application>().getString(
                        currentGroup[currentGroup.indexOfLast { it.isSelected }].nameRes
                    )
                )
            )
        }
    }

    /**
     * Runs on viewModelScope: it pushes the image and mask to the surface, shows the banner, and
     * records the tool as the last applied.
     */
    fun applyResult(
        types: EditorToolTypes,
        resultImage: Bitmap,
        bitmap: Bitmap
    ) {
        viewModelScope.launchWithExceptionHandler {
            surfaceManager.setNewImageAndMask(resultImage, bitmap)
            showBannerFlow.update { true }
            lastAppliedItem = types
        }
    }

    fun applyTool(currentTool: EditorToolTypes) {
        val sessionManager = this.sessionManager
        when (currentTool) {
            // Going back to the original clears applied tools, restores the session's original
            // image and hides the banner; no mask or remote request is involved.
            EditorToolTypes.HAIRSTYLE_ORIGINAL -> {
                toolsRepository.apply {
                    clearCurrentCategoryTools()
                    clearCurrentPremiumTools()
                }
                surfaceManager.setNewHairstyleImage(
                    sessionManager.getSession().originalImageData.image
                )
                showBannerFlow.update { false }
            }

            else -> {
                val maskManager = sessionManager.maskManager
                // This check runs after maskManager has been read, so UNDEFINED always ends in
                // IllegalArgumentException, including when onSelectItem passes it.
                if (currentTool == EditorToolTypes.UNDEFINED) {
                    throw IllegalArgumentException("cannot pass UNDEFINED toolType")
                }
                // Branches are tried in order and the first match wins, so a tool listed in both
                // bangsTools and maleTools gets BANGS_MASK; tools matching no set fall back to
                // WIDE_MASK.
                maskManager.activeMaskType = when {
                    currentTool == EditorToolTypes.HAIRSTYLE_NATURAL_HS32 -> HairstyleMaskType.VOLUME_NATURAL_MASK
                    currentTool == EditorToolTypes.HAIRSTYLE_EXTREME_HS33 -> HairstyleMaskType.VOLUME_EXTREME_MASK
                    maskManager.bangsTools.contains(currentTool) -> HairstyleMaskType.BANGS_MASK
                    maskManager.maleTools.contains(currentTool) -> HairstyleMaskType.MALE_MASK
                    maskManager.smallBeardTools.contains(currentTool) -> HairstyleMaskType.BEARDS_SMALL
                    maskManager.mediumBeardTools.contains(currentTool) -> HairstyleMaskType.BEARDS_MEDIUM
                    maskManager.largeBeardTools.contains(currentTool) -> HairstyleMaskType.BEARDS_LARGE
                    maskManager.hairEditTools.contains(currentTool) -> HairstyleMaskType.HAIR_EDIT
                    else -> HairstyleMaskType.WIDE_MASK
                }
                showNotDetectedFlow.update { false }
                // Cancelling first means a cached hit or a new request always replaces an earlier,
                // still-running one.
                applyJob?.cancel()
                if (remoteResults.containsKey(currentTool)) {
                    // Reuse the result already received for this tool
                    applyJob = viewModelScope.launch(Dispatchers.IO) {
                        activateTool(getEditorTools()[currentTool] as EditorTool.MutableTool)
                        // Moving to InProgress before the update makes updateHairstyleResultFlow
                        // apply the cached bitmap to the surface at once instead of leaving the
                        // state unchanged.
                        hairstyleResultBitmapFlow.update { HairstyleBitmapState.InProgress }
                        updateHairstyleResultFlow(
                            currentTool,
                            remoteResults[currentTool]!!,
                            maskProvider.getMask(currentTool).image
                        )
                    }
                    return
                }
                applyJob = viewModelScope.launch(Dispatchers.IO) {
                    // Crops image and mask to the mask's box, runs the remote request and pastes
                    // the result back; failures go to the remote error bus.
                    HairstyleToolsViewModelApplyNotOriginalImageRequest(this@HairstyleToolsViewModel, currentTool)()
                }
            }
        }
    }

    /**
     * Runs two deletes for regular tools and three for hair-edit tools; originalMaskImageData is
     * used only in the hair-edit case.
     */
    suspend fun deleteImages(
        toolType: EditorToolTypes,
        sourceImageData: ImageData,
        maskImageData: ImageData,
        originalMaskImageData: ImageData
    ) {
        if (!hairEditToolsTypes.contains(toolType)) {
            remoteToolsRepository.deleteImage(sourceImageData, toolType, true)
            remoteToolsRepository.deleteImage(maskImageData, toolType, true)
        } else {
            remoteToolsRepository.deleteHairImage(sourceImageData, toolType, true)
            remoteToolsRepository.deleteHairImage(maskImageData, toolType, true)
            remoteToolsRepository.deleteHairImage(originalMaskImageData, toolType, true)
        }
    }

    /**
     * Builds the failure helper with this view model and runs it at once through its invoke
     * operator.
     */
    fun onFailRequest(error: RemoteError) = HairstyleToolsViewModelFailRequest(this, error)()

    suspend fun finishRequest(toolId: EditorToolTypes, originalData: ImageData, maskData: ImageData) =
        HairstyleToolsViewModelCancelAndDelete(toolId, originalData, maskData, this)()

    fun onSelectItem(context: Context, item: EditorToolTypes) {
        // Stores the tool selected before this call, or UNDEFINED when the new item is UNDEFINED
        // or nothing was selected.
        lastAppliedItem =
            toolsFlow.value
                .firstOrNull { tool -> tool.isSelected && item != EditorToolTypes.UNDEFINED }
                ?.toolId ?: EditorToolTypes.UNDEFINED

        // Here a tool is selected only if its id matches and it is enabled; a selected tool still
        // flagged new has its press saved in a separate coroutine.
        val selectedTools = toolsFlow.value.map { tool ->
            val isSelected = tool.toolId == item && tool.isEnabled
            if (isSelected && tool.isNew) viewModelScope.launch {
                userDataRepository.saveNewPressedTools(tool.toolId)
            }
            tool.copy(isSelected = isSelected)
        }
        toolsFlow.update { selectedTools }
        this.groupsToolsFlow.update { input ->
            val tools = input.tools
            val groups = input.groups

            // This second pass ignores isEnabled but never selects EMPTY placeholders, so it can
            // differ from the toolsFlow selection above.
            val updatedTools = tools
                .map {
                    it.copy(
                        isSelected = it.toolId == getEditorTools()[item]?.toolId &&
                            it.type != HairstyleToolType.EMPTY
                    )
                }

            val selectedTool = updatedTools.firstOrNull { it.isSelected }
            // With no selected tool the target group falls back to index 0. Example: picking a
            // tool of group 2 while group 0 is selected maps the groups so only index 2 is
            // selected.
            val selectedToolGroupIndex = selectedTool?.groupIndex ?: 0
            val isSelectedGroupIndex =
                groups.firstOrNull { it.isSelected }?.index

            if (selectedToolGroupIndex == isSelectedGroupIndex) {
                input.copy(tools = updatedTools)
            } else {
                val updatedGroups = groups
                    .map { it.copy(isSelected = it.index == selectedToolGroupIndex) }
                input.copy(groups = updatedGroups, tools = updatedTools)
            }
        }
        // lastRequestedTool is written only after applyTool returns, so when applyTool throws for
        // UNDEFINED it keeps its old value.
        applyTool(item)
        lastRequestedTool = item
    }

    /**
     * A result is applied at once only while the state is InProgress, which then becomes Ready;
     * while OnPause it is held as ReadyForApply for later; in Idle, Ready or ReadyForApply the
     * result is dropped.
     */
    fun updateHairstyleResultFlow(
        newToolType: EditorToolTypes,
        resultImage: Bitmap,
        bitmap: Bitmap
    ) {
        hairstyleResultBitmapFlow.update { input ->
            when (input) {
                is HairstyleBitmapState.InProgress -> {
                    applyResult(newToolType, resultImage, bitmap)
                    HairstyleBitmapState.Ready
                }

                is HairstyleBitmapState.OnPause -> HairstyleBitmapState.ReadyForApply(
                    newToolType,
                    resultImage,
                    bitmap
                )

                else -> input
            }
        }
    }

    /**
     * Expects the session to have detection data, since the face width is read with a non-null
     * assertion.
     */
    fun applySuccessRemoteResult(toolType: EditorToolTypes, result: RemoteResult.Success<Bitmap>) {
        val inpaintImage = result.data
        // Paste the inpainted patch over a copy of the original image
        val boundingBox: Rect = maskProvider.getBoundingBox(toolType)
        // A mutable ARGB_8888 copy lets the Canvas paste the patch at the bounding box's top-left
        // without altering the session's original image.
        var resultImage = maskProvider.session.originalImageData.image.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(resultImage).drawBitmap(
            inpaintImage,
            floor(boundingBox.left.toFloat()),
            boundingBox.top.toFloat(),
            Paint()
        )
        val sourceImage = sessionManager.getSession().originalImageData.image
        val maskImage = maskProvider.getMask(toolType).image
        val detectedData = sessionManager.getSession().detectedData!!
        val faceWidth = detectedData.faceContoursData.relativeBoundingBox.width()
        try {
            val hairstyleTextures = CustomGPUUtils.InpaintClarityCorrection.getHairstyleTextures(
                assetHelper,
                resultImage.width,
                resultImage.height
            )
            // If texture loading throws IOException, the catch below leaves resultImage as the
            // plain pasted copy and no tone correction runs.
            val noiseTexture = hairstyleTextures[CustomGPUUtils.InpaintClarityCorrection.HairstyleTexture.NOISE]
            val cubeTexture = hairstyleTextures[CustomGPUUtils.InpaintClarityCorrection.HairstyleTexture.CUBE]
            // All three images are scaled to the same 512×512 grid so that a given x, y samples
            // matching points in result, mask and source.
            val scaledResult = Bitmap.createScaledBitmap(resultImage, 512, 512, true)
            val scaledMask = Bitmap.createScaledBitmap(maskImage, 512, 512, true)
            val scaledSource = Bitmap.createScaledBitmap(sourceImage, 512, 512, true)
            // Average per-channel gamma between source and result outside the mask
            val gamma = floatArrayOf(0.0f, 0.0f, 0.0f)
            var count = 0
            for (y in 0 until 512) {
                for (x in 0 until 512) {
                    val resultColor = scaledResult.getColor(x, y)
                    val maskColor = scaledMask.getColor(x, y)
                    val sourceColor = scaledSource.getColor(x, y)
                    if (maskColor.red() <= 0.004f && resultColor != sourceColor) {
                        // Each ratio is the exponent that maps the result channel onto the source:
                        // source red 0.25 and result red 0.5 give ln 0.25 / ln 0.5 = 2, and
                        // pow(0.5, 2) = 0.25.
                        val redRatio = ln(sourceColor.red()) / ln(resultColor.red())
                        val greenRatio = ln(sourceColor.green()) / ln(resultColor.green())
                        val blueRatio = ln(sourceColor.blue()) / ln(resultColor.blue())
                        // A channel value of 0 makes ln infinite and a value of 1 makes the
                        // divisor zero; such pixels give NaN or infinite ratios and are skipped
                        // whole, for all three channels.
                        if (!redRatio.isNaN() && !redRatio.isInfinite()) {
                            if (!greenRatio.isNaN() && !greenRatio.isInfinite()) {
                                if (!blueRatio.isNaN() && !blueRatio.isInfinite()) {
                                    gamma[0] += redRatio
                                    gamma[1] += greenRatio
                                    gamma[2] += blueRatio
                                    count++
                                }
                            }
                        }
                    }
                }
            }
            val samples = count.toFloat()
            gamma[0] /= samples
            gamma[1] /= samples
            gamma[2] /= samples
            // With no pixel counted the means are NaN: 1 keeps the result's tone as it is.
            if (count == 0) gamma.fill(1.0f)
            // The fragment shader raises each RGB channel to its averaged exponent and forces
            // alpha to 1, pulling the pasted result toward the source's tone.
            val gammaCorrected = CustomGPUUtils.applyImageFilter(
                resultImage,
                CustomGPUGammaCorrection(
                    "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "\n             precision highp float;\n             \n             varying highp vec2 textureCoordinate;\n             uniform sampler2D inputImageTexture;\n             \n             const vec3 gammaCorrection = vec3(" +
                        gamma[0] + "," + gamma[1] + "," + gamma[2] +
                        ");\n            \n             void main()\n             {\n                vec4 firstColor = texture2D(inputImageTexture,textureCoordinate);\n                gl_FragColor.rgb = pow(firstColor.rgb,gammaCorrection);\n                gl_FragColor.a = 1.;\n             }\n            "
                )
            )
            // The noise texture is soft-light blended over the gamma-corrected image and feeds
            // each later step.
            val noiseBlended = CustomGPUUtils.applyTwoImageImageFilter(
                gammaCorrected,
                noiseTexture,
                GPUImageSoftLightBlendFilter()
            )
            // Steps, innermost first: blur the noisy image, high-pass it against that blur, run
            // the color cube at strength 1, linear-light blend with the noisy image at 0.15, then
            // mix with the gamma-corrected image at 0.25. The blur radius is floor(faceWidth /
            // 0.3), so a width of 0.45 gives 1.
            resultImage = CustomGPUUtils.applyTwoImageImageFilter(
                gammaCorrected,
                CustomGPUUtils.applyLinearLightBlend(
                    noiseBlended,
                    CustomGPUUtils.applyColorCube(
                        CustomGPUUtils.applyTwoImageImageFilter(
                            noiseBlended,
                            CustomGPUUtils.applyImageFilter(
                                noiseBlended,
                                GPUImageGaussianBlurFilter(floor(faceWidth / 0.3f))
                            ),
                            CustomGPUHighPassFilter(4.0f)
                        ),
                        cubeTexture,
                        1.0f
                    ),
                    0.15f
                ),
                CustomGPUMixFilter(0.25f)
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Caching before activating means a later applyTool for this tool takes the cached branch
        // and skips the remote request.
        remoteResults[toolType] = resultImage
        val cachedResult = remoteResults[toolType]!!
        val mask = maskProvider.getMask(toolType).image
        activateTool(getEditorTools()[toolType] as EditorTool.MutableTool)
        // Whether the surface changes now depends on the bitmap state: InProgress applies at once,
        // OnPause parks the result.
        updateHairstyleResultFlow(toolType, cachedResult, mask)
    }

    /**
     * Carries the construction dependencies, with a general session manager and a surface holder
     * in place of the hairstyle-specific session and surface managers the constructor takes.
     */
    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val toolsRepository: ToolsRepository,
        val surfaceHolder: SurfaceHolder,
        val remoteToolsRepository: RemoteApplyToolsRepository,
        val sessionManager: GeneralSessionManager,
        val billingManager: BillingManager,
        val userDataRepository: UserDataRepository,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager,
        val assetHelper: AssetHelper
    )

    data class GroupsAndToolsState(
        val tools: List<HairstyleToolItem> = emptyList(),
        val groups: List<GroupToolItem> = emptyList()
    )

    /**
     * Tracks a result's route to the surface: InProgress means apply as soon as it arrives,
     * OnPause means hold it, and Ready means it has been applied.
     */
    sealed class HairstyleBitmapState {
        data object Idle : HairstyleBitmapState()

        data object InProgress : HairstyleBitmapState()

        data object OnPause : HairstyleBitmapState()

        data object Ready : HairstyleBitmapState()

        /**
         * A result that arrived while paused, kept with its tool id and mask so it can be applied
         * later.
         */
        data class ReadyForApply(
            val toolId: EditorToolTypes,
            val resultImage: Bitmap,
            val mask: Bitmap
        ) : HairstyleBitmapState()
    }

    /**
     * The defaults form the state shown before any upstream flow emits.
     */
    data class HairstyleToolsUiState(
        val isPreviewEnable: Boolean = false,
        val tools: List<HairstyleToolItem> = emptyList(),
        val groups: List<GroupToolItem> = emptyList(),
        val isToolsApplied: Boolean = false,
        val showBanner: Boolean = false,
        val shopData: ShopData? = null,
        val showPremiumBadge: Boolean = false,
        val appliedTool: EditorToolTypes? = null,
        val showNotDetected: Boolean = false
    )

    /**
     * Carries the inner combine's values to the outer one; userData is carried but the outer
     * lambda does not read it.
     */
    data class InternalState(
        val userData: UserData,
        val isPremium: Boolean,
        val isNotDetected: Boolean
    )

    companion object {
        /**
         * One shared instance is added for every config whose tool is missing from the editor
         * tools, so it can appear more than once in the list; its group index is always 0.
         */
        private val originalTool: HairstyleToolItem =
            HairstyleToolItem(
                R.string.core_common_editor_tool_name_original,
                HairstyleToolType.ORIGINAL, true, true, 0
            )
    }
}
