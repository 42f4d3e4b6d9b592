/*
 * Turns detected hair data into a grayscale mask, lists the hairstyle tools, and, when one is
 * selected, sends the source image and mask to a remote inpaint service and shows the returned
 * bitmap. The init block must build maskData and the tool list before onSelectItem runs, since
 * every remote request sends maskData and selection reads toolsFlow. Results are cached per tool
 * in remoteImages, so choosing that tool again skips the network and only re-registers it in
 * ToolsRepository and the surface manager. uiState merges user data, remote errors, the tool list,
 * the active tool, the banner flag and the apply state into one state object for the screen.
 */
package com.telvivo.m2.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.R
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.ActiveToolState
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.repository.isToolChangedCategoryMutableTool
import com.telvivo.m2.holder.DetectedDataHolder
import com.telvivo.m2.holder.SourceImageHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.model.items.HairstyleToolType
import com.telvivo.m2.model.items.RemoteErrorData
import com.telvivo.m2.model.items.ShopData
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.exception.RemoteError
import com.telvivo.m2.network.model.RemoteResult
import com.telvivo.m2.network.model.withConnectionAvailableTimeout
import com.telvivo.m2.opengl.view.manager.HairstyleSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.tools_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.items.HairstyleToolItem
import java.nio.FloatBuffer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class HairstyleToolsViewModel(
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    private val toolsRepository: ToolsRepository,
    private val hairDataHolder: DetectedDataHolder<FloatBuffer>,
    private val facesDataHolder: DetectedDataHolder<Boolean>,
    private val surfaceManager: HairstyleSurfaceManager,
    private val remoteToolsRepository: RemoteApplyToolsRepository,
    private val imageHolder: SourceImageHolder,
    private val billingManager: BillingManager,
    private val userDataRepository: UserDataRepository,
) : ViewModel() {
    /**
     * The request launched by the latest selection; onSelectItem cancels it before handling a new
     * selection, so a slow earlier response cannot override a newer choice.
     */
    private var applyJob: Job? = null
    private val originalUri = imageHolder.originalUri
    /**
     * Written by the uiState combine on each emission, and read back by activeToolFlow when it
     * needs to re-emit the current tool.
     */
    private var currentActiveTool: EditorTool.MutableTool? = null
    /**
     * Fallback target for a failed request; it is only set to UNDEFINED or to a tool whose bitmap
     * is already cached, so reselecting it never starts another remote request.
     */
    private var lastAppliedItem: EditorToolTypes = EditorToolTypes.UNDEFINED
    /**
     * Inpaint results keyed by tool, already scaled to the source image size; entries are only
     * added, never removed, for the life of the ViewModel.
     */
    private val remoteImages: HashMap<EditorToolTypes, Bitmap> = HashMap()
    private val applyToolsFlow: MutableStateFlow<ApplyToolsState> =
        MutableStateFlow(ApplyToolsState.Idle)

    /**
     * Idle until the first request, InProgress while a request runs, and Ready once it succeeds,
     * fails, times out or is replaced by another selection.
     */
    private val hairstyleResultBitmapFlow: MutableStateFlow<HairstyleBitmapState> =
        MutableStateFlow(HairstyleBitmapState.Idle)
    val hairstyleBitmapState: StateFlow<HairstyleBitmapState> =
        hairstyleResultBitmapFlow.asStateFlow()

    private val showBannerFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Tools of this category that are MutableTool, keyed by toolId; if two share an id,
     * associateBy keeps the later one.
     */
    private val editorTools: Map<EditorToolTypes, EditorTool.MutableTool?> =
        toolsProvider.provideTools(category = CATEGORY)
            .filterIsInstance<EditorTool.MutableTool>().associateBy { it.toolId }

    /**
     * Emits a tool only when one is found; otherwise the transform emits nothing and the StateFlow
     * keeps its previous value. The initial value is whatever editorTools holds for UNDEFINED,
     * which may be null.
     */
    private val activeToolFlow = toolsRepository.getActiveToolState().transform { state ->
        val tool = if (state.isToolChangedCategoryMutableTool(CATEGORY)) {
            (state as ActiveToolState.ToolChanged).tool as EditorTool.MutableTool
        } else if (applyToolsFlow.value.isToolsApplied(billingManager.isPremium().value)) {
            // No tool change in this category, but tools count as applied for the current premium
            // status, so the last tool seen by uiState is re-emitted.
            currentActiveTool
        } else {
            null
        }
        if (tool != null) {
            emit(tool)
        }
    }.stateIn(
        viewModelScope,
        WhileUiSubscribed,
        editorTools[EditorToolTypes.UNDEFINED],
    )

    /**
     * Holds the carousel items; filled once in init and replaced on each selection.
     */
    private val toolsFlow = MutableStateFlow(emptyList<HairstyleToolItem>())
    /**
     * Set when a remote request fails; it carries the category and the error description shown to
     * the user.
     */
    private val remoteErrorFlow: MutableStateFlow<RemoteErrorData?> = MutableStateFlow(null)

    /**
     * kotlinx combine has typed overloads for at most five flows, so user data and the remote
     * error are first paired into InternalState to make six sources fit.
     */
    val uiState: StateFlow<HairstyleToolsUiState> =
        combine(
            combine(
                userDataRepository.userDataStream,
                remoteErrorFlow,
                ::InternalState,
            ),
            toolsFlow,
            activeToolFlow,
            showBannerFlow,
            applyToolsFlow,
        ) { internalState, tools, currentTool, showBanner, applyToolsState ->
            val (userData, remoteError) = internalState
            // Side effect that keeps currentActiveTool in step with the active tool the UI last
            // received.
            currentActiveTool = currentTool
            HairstyleToolsUiState(
                isPreviewEnable = toolsRepository.getCurrentPremiumTools().value.isNotEmpty(),
                tools = tools.map { tool ->
                    val isNew = tool.isNew && tool.toolId !in userData.newPressedTools
                    tool.copy(isNew = isNew)
                },
                isToolsApplied = applyToolsState.isToolsApplied(billingManager.isPremium().value),
                shopData = applyToolsState.getShopData(),
                showBanner = showBanner && !billingManager.isPremium().value,
                showPremiumBadge = !billingManager.isPremium().value,
                remoteError = remoteError,
            )
        }.stateIn(
            scope = viewModelScope,
            started = WhileUiSubscribed,
            initialValue = HairstyleToolsUiState(),
        )

    /**
     * Assigned once in init and reused by every inpaint request as the mask image.
     */
    private val maskData: ImageData

    init {
        val hairstyleTools = resourceProvider.provideHairstyleTools()

        // Prefixing the current time in milliseconds gives this mask a key distinct from the
        // original image key.
        val maskDataKey = System.currentTimeMillis().toString() + imageHolder.originalImageData.key
        val sourceBitmap = imageHolder.originalImageData.image
        val detectedData = hairDataHolder.detectedData

        // Grayscale hair mask from the detected data, scaled to the source image size
        val maskBitmap = Bitmap.createBitmap(ASSUMED_MASK_SIZE, ASSUMED_MASK_SIZE, Bitmap.Config.ARGB_8888)
        // With no detected data the mask keeps the pixels of the freshly created bitmap.
        if (detectedData != null) {
            for (yInd in 0 until ASSUMED_MASK_SIZE) {
                for (xInd in 0 until ASSUMED_MASK_SIZE) {
                    // Row-major index into the mask buffer, e.g. pixel x=3, y=2 reads 2*512+3 =
                    // 1027; the buffer must hold at least 512*512 = 262144 floats.
                    val dataInd = yInd * ASSUMED_MASK_SIZE + xInd
                    // Each float serves as the red, green and blue channel at full alpha, so it is
                    // expected to lie in 0..1.
                    maskBitmap.setPixel(xInd, yInd, Color.argb(1f, detectedData[dataInd], detectedData[dataInd], detectedData[dataInd]))
                }
            }
        }
        // Bilinear scaling to the exact source width and height, so the mask lines up pixel for
        // pixel with the image it is sent with.
        val maskBitmapScaled = Bitmap.createScaledBitmap(maskBitmap, sourceBitmap.width, sourceBitmap.height, true)
        maskData = ImageData(
            image = maskBitmapScaled,
            key = maskDataKey,
        )

        // Keeps only resource tools that also exist in editorTools; tools are enabled only when
        // face detection reported true.
        val toolItems = hairstyleTools.mapNotNull { tool ->
            editorTools[tool.toolId]?.run {
                HairstyleToolItem(
                    thumbPreviewPath = tool.thumbPath,
                    nameRes = tool.nameRes,
                    isNew = tool.isNew,
                    type = HairstyleToolType.REGULAR,
                    isSelected = false,
                    isEnabled = facesDataHolder.detectedData == true,
                    toolId = tool.toolId,
                )
            }
        }.toMutableList().takeIf { it.isNotEmpty() }

        // Runs only when at least one tool matched; otherwise the surface manager is not
        // initialised and toolsFlow stays empty.
        toolItems?.let { items ->
            items.add(0, emptyTool)
            items.add(0, originalTool)
            // After the three inserts at index 0 the list reads empty, original, empty, then the
            // tools, e.g. [E, O, E, T1, T2].
            items.add(0, emptyTool)
            surfaceManager.initHairstyleTools(maskData.image)
            // Index 1 is the original entry, so the screen starts with the unedited image
            // selected.
            items[1] = items[1].copy(isSelected = true)
        }
        toolsFlow.update {
            toolItems ?: it
        }
    }

    /**
     * Updates selection, then chooses one of three paths: UNDEFINED restores the original image, a
     * cached tool is applied at once, and an uncached tool starts a remote request.
     */
    fun onSelectItem(context: Context, item: EditorToolTypes) {
        // Remembers the currently selected item, if its image has arrived, so a failed request can
        // fall back to it. Selecting UNDEFINED always records UNDEFINED.
        val itemTool = toolsFlow.value.find { it.isSelected && item != EditorToolTypes.UNDEFINED }
        // A selected tool whose request is still pending is not recorded, so a failure falls back
        // to the last item that actually has an image.
        if (itemTool == null || itemTool.toolId == EditorToolTypes.UNDEFINED || remoteImages[itemTool.toolId] != null) {
            lastAppliedItem = itemTool?.toolId ?: EditorToolTypes.UNDEFINED
        }
        val updatedTools = toolsFlow.value.map { tool ->
            val isSelected = tool.toolId == item && tool.isEnabled
            if (isSelected && tool.isNew) {
                // Saving the press updates userDataStream, which clears the new mark through
                // uiState.
                viewModelScope.launch {
                    userDataRepository.saveNewPressedTools(tool.toolId)
                }
            }
            tool.copy(isSelected = isSelected)
        }
        toolsFlow.update { updatedTools }
        applyJob?.cancel()
        // A cancelled request would leave the progress state set, so it is reset here.
        if (hairstyleResultBitmapFlow.value == HairstyleBitmapState.InProgress) {
            hairstyleResultBitmapFlow.update { HairstyleBitmapState.Ready }
        }
        if (item == EditorToolTypes.UNDEFINED) {
            // Clearing the category and premium tools makes isPreviewEnable false again.
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            surfaceManager.setNewHairstyleImage(imageHolder.originalImageData.image)
            showBannerFlow.update { false }
        } else if (remoteImages[item] == null) {
            // Runs inside the request coroutine; the recursive call reselects lastAppliedItem,
            // which takes the UNDEFINED or cached path and cancels the current job.
            val onFail: (error: RemoteError) -> Unit = { error ->
                remoteErrorFlow.update {
                    RemoteErrorData(CATEGORY, error.description)
                }
                onSelectItem(context, lastAppliedItem)
                hairstyleResultBitmapFlow.update { HairstyleBitmapState.Ready }
            }
            applyJob = viewModelScope.launch {
                // The 15 s limit covers both the inpaint request and the result fetch together;
                // running out yields null, which is mapped to TimeoutError below.
                val result = withTimeoutOrNull(15000L) {
                    hairstyleResultBitmapFlow.update { HairstyleBitmapState.InProgress }
                    // Each call also gets its own 15 s limit together with a lambda that reports
                    // the current connectivity state.
                    val inpaintOutput =
                        remoteToolsRepository.requestInpaint(
                            context = context,
                            originalImageData = imageHolder.originalImageData,
                            imageDataMask = maskData, maskId = item,
                        ).withConnectionAvailableTimeout(
                            15000L,
                        ) {
                            context.getCurrentConnectivityState()
                        }

                    when (inpaintOutput) {
                        is RemoteResult.Success -> {
                            // The task id from the first response identifies which result to
                            // fetch.
                            val inpaintResult = remoteToolsRepository.getInpaintResult(inpaintOutput.data.taskId).withConnectionAvailableTimeout(
                                timeoutMs = 15000L,
                            ) {
                                context.getCurrentConnectivityState()
                            }
                            when (inpaintResult) {
                                is RemoteResult.Success -> {
                                    // Scaled to the original size before caching, so the
                                    // cached-tool path can show it without rescaling.
                                    val scaledBitmap = Bitmap.createScaledBitmap(inpaintResult.data, imageHolder.originalImageData.image.width, imageHolder.originalImageData.image.height, true)
                                    remoteImages[item] = scaledBitmap
                                    // The selected tool must be present in editorTools.
                                    val toolType = editorTools[item]!!
                                    // The category is cleared first so that only this tool stays
                                    // registered, both as a regular tool and as a premium tool.
                                    toolsRepository.clearCurrentCategoryTools()
                                    toolsRepository.clearCurrentPremiumTools()
                                    toolsRepository.addTool(toolType)
                                    toolsRepository.addCurrentPremiumTool(toolType.toolId)
                                    // Setting the active tool feeds activeToolFlow through the
                                    // repository's active tool state.
                                    toolsRepository.setActiveTool(toolType)
                                    hairstyleResultBitmapFlow.update { HairstyleBitmapState.Ready }
                                    surfaceManager.setNewHairstyleImage(scaledBitmap)
                                    showBannerFlow.update { true }
                                    lastAppliedItem = item
                                }
                                is RemoteResult.Error -> {}
                            }
                            inpaintResult
                        }
                        is RemoteResult.Error -> inpaintOutput
                    }
                }
                // Success maps to null; a failed step yields its error type, and a timeout yields
                // TimeoutError.
                val errorOrNull = when (result) {
                    null -> RemoteError.TimeoutError
                    is RemoteResult.Error -> result.type
                    else -> null
                }
                if (errorOrNull != null) {
                    hairstyleResultBitmapFlow.update { HairstyleBitmapState.Ready }
                    onFail(errorOrNull)
                }
            }
        } else {
            // Same registration steps as a successful request, using the cached bitmap without any
            // network call.
            val toolType = editorTools[item]!!
            toolsRepository.clearCurrentCategoryTools()
            toolsRepository.clearCurrentPremiumTools()
            toolsRepository.addTool(toolType)
            toolsRepository.addCurrentPremiumTool(toolType.toolId)
            toolsRepository.setActiveTool(toolType)
            lastAppliedItem = item
            surfaceManager.setNewHairstyleImage(remoteImages[item]!!)
            showBannerFlow.update { true }
        }
    }

    private suspend fun cancelAllTasks() {
        remoteToolsRepository.cancelAllTasks(imageHolder.originalImageData)
    }

    private suspend fun clearTasksAfterDelay() {
        // Wait a moment before clearing everything
        delay(500L)

        remoteToolsRepository.deleteImage(imageHolder.originalImageData)
        remoteToolsRepository.deleteImage(maskData)
        remoteToolsRepository.clear()
    }

    companion object {
        private val CATEGORY = EditorCategoryTypes.HAIRSTYLE

        // Side length in pixels of the detected hair mask
        private const val ASSUMED_MASK_SIZE = 512

        /**
         * Disabled and carrying UNDEFINED, so onSelectItem never marks it selected.
         */
        private val emptyTool = HairstyleToolItem(
            thumbPreviewPath = "",
            nameRes = -1,
            isNew = false,
            type = HairstyleToolType.EMPTY,
            isSelected = false,
            isEnabled = false,
            toolId = EditorToolTypes.UNDEFINED,
        )

        /**
         * Shares UNDEFINED with the empty entries but is enabled, so it is the only item selected
         * when UNDEFINED is chosen.
         */
        private val originalTool = HairstyleToolItem(
            thumbPreviewPath = "",
            nameRes = R.string.original,
            isNew = false,
            type = HairstyleToolType.ORIGINAL,
            isSelected = false,
            isEnabled = true,
            toolId = EditorToolTypes.UNDEFINED,
        )
    }

    /**
     * Carries the dependencies for the initializer; it holds the SurfaceHolder instead of the
     * manager, which is resolved only when the ViewModel is created.
     */
    internal class FactoryBuilder(
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val toolsRepository: ToolsRepository,
        val hairDataHolder: DetectedDataHolder<FloatBuffer>,
        val facesDataHolder: DetectedDataHolder<Boolean>,
        val surfaceHolder: SurfaceHolder,
        val remoteToolsRepository: RemoteApplyToolsRepository,
        val imageHolder: SourceImageHolder,
        val billingManager: BillingManager,
        val userDataRepository: UserDataRepository,
    )

    internal sealed class HairstyleBitmapState {
        data object Idle : HairstyleBitmapState()
        data object InProgress : HairstyleBitmapState()
        data object Ready : HairstyleBitmapState()
    }

    internal data class HairstyleToolsUiState(
        val isPreviewEnable: Boolean,
        val tools: List<HairstyleToolItem>,
        val isToolsApplied: Boolean,
        val showBanner: Boolean,
        val shopData: ShopData?,
        val showPremiumBadge: Boolean,
        val remoteError: RemoteErrorData?,
    ) {
        /**
         * No-argument state used as uiState's initial value before any source emits.
         */
        constructor() : this(
            isPreviewEnable = false,
            tools = emptyList(),
            isToolsApplied = false,
            showBanner = false,
            shopData = null,
            showPremiumBadge = false,
            remoteError = null,
        )
    }

    /**
     * Pairs user data with the remote error so the outer combine can destructure them.
     */
    private data class InternalState(
        val userData: UserData,
        val remoteError: RemoteErrorData?,
    )
}
