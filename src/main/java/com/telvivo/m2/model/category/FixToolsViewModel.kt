/*
 * Drives the face-fix tool screen: it builds the tool list from resources, exposes one uiState,
 * sends a face crop and mask of the current image to a remote service when a tool is applied, and
 * replays undo and redo results onto the renderer. Construction reads the current fix session, and
 * when its detection data has hair, person and skin masks it creates a FixEffectManagerImpl,
 * activates the result renderer and loads masks. The uiState transform also updates
 * currentImageData, appliedTools and the tools repository when history actions arrive. Remote
 * requests run one at a time through activeJob, while cleanup and cancellation run in
 * applierScope; onExit tears this down and brings back the surface renderer.
 */
package com.telvivo.m2.model.category

import com.telvivo.m2.data.repository.toolId
import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.advertisement.AdsManager
import com.telvivo.m2.advertisement.isRewardedVideoLoaded
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.billing.manager.isNotPremium
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.model.detection.CroppedFaceData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.SimpleToolsResultHistoryData
import com.telvivo.m2.data.manager.history.SimpleToolsResultHistoryManagerImpl
import com.telvivo.m2.data.manager.session.FixSessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.model.SessionData
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.network.model.isAvailable
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.MaleContentConfig
import com.telvivo.m2.remote_config.RemoteConfigManager
import com.telvivo.m2.rendering.effect.fix.ResultData
import com.telvivo.m2.rendering.manager.fix.FixEffectManagerImpl
import com.telvivo.m2.rendering.model.RendererType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.ui.connectivity.getCurrentConnectivityState
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.gesture.GestureListener
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.ui.gesture.MovementTouchListener
import com.telvivo.m2.ui.items.FixToolItem
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import android.graphics.Point
import android.util.Size
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_utils.BitmapUtils
import com.telvivo.m2.core_utils.FaceModelUtils
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.network.model.RemoteResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import com.telvivo.m2.model.enums.EditorAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.max
import kotlin.math.min

/**
 * Tools are EditorTool.SimpleTool entries resolved through getEditorTools(), and items whose
 * toolId has no editor tool are dropped during init.
 */
class FixToolsViewModel(
    application: Application,
    toolsProvider: EditorToolsProvider,
    resourceProvider: ResourceProvider,
    internal val toolsRepository: ToolsRepository,
    internal val billingManager: BillingManager,
    internal val sessionManager: FixSessionManager,
    internal val remoteToolsRepository: RemoteApplyToolsRepository,
    adsManager: AdsManager,
    remoteConfigManager: RemoteConfigManager,
    private val renderersManager: RenderersManager,
    internal val surfaceHolder: SurfaceHolder,
    internal val userDataRepository: UserDataRepository,
    private val assetHelper: AssetHelper,
) : BaseToolsViewModel<EditorTool.SimpleTool>(
    toolClass = EditorTool.SimpleTool::class.java,
    application = application,
    toolsProvider = toolsProvider,
) {
    /**
     * The category is fixed to FIX, so premiumTools and the base class's lookups always use the
     * fix category.
     */
    override val category: EditorCategoryTypes = EditorCategoryTypes.FIX
    /**
     * A new DispatcherProviderImpl is created per view model; its IO and Default dispatchers carry
     * history image loading, applierScope and remote requests.
     */
    internal val dispatcherProvider = DispatcherProviderImpl()

    /**
     * Read on every access, so a later session change is seen; when the manager has no current
     * session, the DEFAULT_SESSION constant is used instead of failing.
     */
    internal val session: SessionData.FixSession
        get() = sessionManager.currentSession ?: FixSessionManager.DEFAULT_SESSION

    /**
     * Computed once at construction and used on redo to decide whether the re-added tool must also
     * be recorded as a current premium tool.
     */
    internal val premiumTools = toolsProvider.providePremiumTools(category)

    /**
     * Insertion-ordered so the tool order from resources is kept; it is filled in init after
     * toolsFlow is created, which is why init also pushes the list into toolsFlow.
     */
    private val initialItems: LinkedHashMap<EditorToolTypes, FixToolItem> = linkedMapOf()
    /**
     * Starts with an empty list because initialItems is still empty at this point; init replaces
     * it with the mapped items.
     */
    private val toolsFlow = MutableStateFlow(initialItems.values.toList())

    /**
     * Null when the session lacks the needed masks or after onExit releases it; every drawing path
     * checks it first and then does nothing.
     */
    internal var effectManager: FixEffectManagerImpl? = null

    internal val historyManager = SimpleToolsResultHistoryManagerImpl()
    /**
     * Bitmap storage under the "fix_results" name, obtained from the data module with the
     * application context.
     */
    internal val fileStorage = DataModule.providesBitmapFileStorage(getApplication(), "fix_results")

    /**
     * Starts true so the screen shows loading until a request finishes; applyTool sets it true per
     * request, and completion or onFail sets it back to false.
     */
    internal val loadingProgressFlow = MutableStateFlow(true)
    /**
     * Only the WaitServerResult state reaches the UI, as generationInProgress; every other state
     * counts as not waiting.
     */
    internal val waitingResultFlow = MutableStateFlow<ProcessingState>(ProcessingState.Idle)
    /**
     * Starts as NotDetectedItem.Default and is passed through unchanged to showNotDetected.
     */
    private val notDetectedFlow = MutableStateFlow(NotDetectedItem.Default)

    /**
     * Requires the injected billing manager to be a BillingManagerImpl, because the cast throws
     * otherwise. The combine emits a new InternalState whenever any of the five sources emits, and
     * it needs each source to emit at least once.
     */
    private val internalFlow: Flow<InternalState> = combine(
        (billingManager as BillingManagerImpl).isPremium(),
        loadingProgressFlow,
        waitingResultFlow,
        notDetectedFlow,
        userDataRepository.userDataStream,
    ) { isPremium, isLoadingInProgress, waitingResult, notDetected, userData ->
        InternalState(
            isPremium,
            isLoadingInProgress,
            waitingResult is ProcessingState.WaitServerResult,
            notDetected,
            userData,
        )
    }

    /**
     * A transform that also has side effects: it stores currentActiveTool and applies history
     * results before building the state. The trailing combine with the category's applied tools
     * ignores that value and only re-emits the state when those tools change. The active-tool
     * lookup gives null for ids unknown to getEditorTools().
     */
    val uiState: StateFlow<FixToolsUiState> = combine(
        internalFlow,
        toolsFlow,
        toolsRepository.getActiveToolState()
            .map { getEditorTools()[it.toolId] }
            .stateIn(viewModelScope, WhileUiSubscribed, null),
        applyToolsFlow,
        historyManager.state,
    ) { state, items, activeTool, applyState, historyState ->
        val isPremium = state.isPremium
        val userData = state.userData
        // Reads the current value of the rewarded tools rather than subscribing, so a change there
        // is seen only on the next emission from another source.
        val rewardedTools = toolsRepository.getCurrentRewardTools().value
        currentActiveTool = activeTool

        // Map items
        val mapped = items.map { item ->
            val isRewardUnlocked = item.toolId in rewardedTools
            // Example: an item with isRewarded true whose toolId is in rewardedTools shows
            // isRewarded false; a premium user sees no rewarded marks at all. isNew is cleared
            // once the user has pressed the tool.
            val isPressed = item.toolId in userData.newPressedTools
            item.copy(
                isRewarded = item.isRewarded && !isRewardUnlocked && !isPremium,
                isNew = item.isNew && !isPressed
            )
        }

        // Handle history actions
        historyState.action.let { action ->
            val (actualResult, restored) = when (action) {
                is HistoryAction.UndoCalled -> action.data.previous to true
                is HistoryAction.RedoCalled -> action.data.current to false
                else -> null
            } ?: return@let
            // Undo shows the previous result and marks restored true; redo shows the current one
            // with restored false; any other action skips this block. The bitmap is loaded on IO
            // and awaited, so the transform suspends until it is ready.
            viewModelScope.async(dispatcherProvider.IO) { ResultImageLoader(this@FixToolsViewModel, actualResult)() }.await().also { bit ->
                effectManager?.let { manager ->
                    manager.effectDrawer.waitingResultData = ResultData.SetData(bit)
                    // Hands the loaded bitmap to the effect drawer and redraws; without an effect
                    // manager the image data and applied tools are still updated below.
                    manager.mainEffectManager.draw()
                }
                currentImageData = ImageData.create(bit)
                // appliedTools is replaced, not merged, with the tools recorded in the history
                // result, then the item flags are rebuilt from it.
                appliedTools.clear()
                appliedTools.addAll(actualResult.appliedTools)
                updateActivatedItems()
                // With no undo left, the category's applied tools and premium tools are cleared.
                // After an undo, tools missing from the restored result are removed, and premium
                // tracking is cleared when none of the current premium tools remain applied.
                if (!historyState.hasUndo) {
                    toolsRepository.clearCurrentCategoryTools()
                    toolsRepository.clearCurrentPremiumTools()
                } else if (restored) {
                    val actualAppliedTools = actualResult.appliedTools
                    toolsRepository.getCurrentCategoryAppliedTools().value.filterNot {
                        it.toolId in actualAppliedTools
                    }.forEach(toolsRepository::removeTool)
                    if (toolsRepository.getCurrentPremiumTools().value.none { it in actualAppliedTools }) {
                        toolsRepository.clearCurrentPremiumTools()
                    }
                } else {
                    // After a redo, the result's last applied tool is added back, and it is marked
                    // as a current premium tool only for a premium tool and a non-premium user. An
                    // unknown tool id skips this step.
                    getEditorTools()[actualResult.lastAppliedTool]?.also { tool ->
                        val lastTool = tool.toolId
                        toolsRepository.addTool(tool)
                        if (lastTool in premiumTools && billingManager.isNotPremium()) {
                            toolsRepository.addCurrentPremiumTool(lastTool)
                        }
                    }
                }
            }
        }

        // Any non-Idle action, including one the when above ignored, is reset after handling so
        // the next emission does not handle it again.
        if (historyState.action !is HistoryAction.Idle) {
            historyManager.resetAction()
        }

        // The premium icon needs a non-premium user, at least one applied tool and a non-empty
        // list of current non-reward premium tools.
        val hasRewardTools = toolsRepository.getCurrentNonRewardPremiumTools().isNotEmpty()
        FixToolsUiState(
            tools = mapped,
            isPremiumIconVisible = !isPremium && appliedTools.isNotEmpty() && hasRewardTools,
            isToolsApplied = applyState.isToolsApplied(isPremium),
            shopData = applyState.getShopData(),
            hasUndo = historyState.hasUndo,
            hasRedo = historyState.hasRedo,
            showBanner = !isPremium,
            loadingInProgress = state.isLoadingInProgress,
            generationInProgress = state.isWaitingResult,
            showNotDetected = state.notDetected,
        )
    }.combine(toolsRepository.getCurrentCategoryAppliedTools()) { state, _ ->
        state
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = FixToolsUiState()
    )

    /**
     * Throws if the surface holder has no zoom manager; touchListener reads it during
     * construction, so one must exist before this view model is built.
     */
    internal val zoomManager: SurfaceZoomManager
        get() = requireNotNull(surfaceHolder.surfaceZoomManager)

    /**
     * Evaluated once at construction; every tool item takes this as isEnabled, so tools stay
     * disabled when the session has no detection data.
     */
    val isToolsEnabled: Boolean = (session.detectedData != null)

    val touchListener = MovementTouchListener(
        context = getApplication(),
        zoomManager = zoomManager,
        gestureListener = object : GestureListener { override fun onGestureEvent(type: GestureType, touchData: TouchData) {
            // Show the original image while a long tap is held
            when (type) {
                // Any other gesture type turns the flag off, so the result is drawn again.
                GestureType.LONG_TAP_DOWN -> setDrawOriginal(true)
                else -> setDrawOriginal(false)
            }
        } },
    )

    /**
     * Keyed by tool type; applyTool reads it with getValue, which throws when the tool's mask has
     * not been loaded.
     */
    internal val loadedMasks: LinkedHashMap<EditorToolTypes, Bitmap> = linkedMapOf()
    /**
     * Insertion-ordered set of tools in the displayed result; it is replaced from history results
     * and drives isActivated in updateActivatedItems.
     */
    internal val appliedTools: LinkedHashSet<EditorToolTypes> = linkedSetOf()

    /**
     * When set, its remote tasks are cancelled by onFail, cancelCurrentGeneration and onExit.
     */
    internal var processImageData: ImageData? = null
    /**
     * Starts as the session's original image and is replaced by history results; applyTool
     * force-unwraps it as the source image.
     */
    internal var currentImageData: ImageData? = session.originalImageData
    /**
     * Holds the single in-flight remote request; applyTool cancels the previous one before
     * starting a new one.
     */
    private var activeJob: Job? = null

    /**
     * Gender-specific tool styles are used only when the male-content config is enabled; otherwise
     * GenderTypes.NONE selects the neutral set.
     */
    init {
        val style = if (remoteConfigManager.get(MaleContentConfig::class.java).isEnabled) {
            session.genderType
        } else {
            GenderTypes.NONE
        }
        val styles = resourceProvider.provideFixTools(style)
        val isAdsVisible = adsManager.getRewardedVideoState().isRewardedVideoLoaded()
        val isNetworkConnected = getCurrentConnectivityState(getApplication()).isAvailable

        // A tool shows as rewarded only when a rewarded video is loaded, its tool name is in this
        // remote-config list and the network is available. If any of the three is false,
        // isRewarded is false.
        val rewardedFaceTools = remoteConfigManager.get(AdsInterstitialConfig::class.java).getSubtoolsWithRewardedAd()

        // Resource entries whose toolId has no editor tool are skipped; every remaining item
        // starts unactivated, unselected and not new.
        val mappedItems = styles.mapNotNull { item ->
            val tool = getEditorTools()[item.toolId]
            if (tool != null) {
                FixToolItem(
                    nameRes = item.nameRes,
                    iconRes = item.iconRes,
                    isActivated = false,
                    isEnabled = isToolsEnabled,
                    isRewarded = isAdsVisible && (tool.toolId.toolName in rewardedFaceTools) && isNetworkConnected,
                    isNew = false,
                    isSelected = false,
                    renderConfig = item.renderConfig,
                    toolId = item.toolId,
                )
            } else null
        }

        initialItems.putAll(mappedItems.associateBy { it.toolId })
        toolsFlow.update { mappedItems }

        // With detection data the result renderer shows the fix drawer, and the tools' masks are
        // loaded into loadedMasks before a tool is applied; without it, results go straight in.
        val data = session.detectedData
        // All three masks must be non-null, which also smart-casts them for the constructor below.
        // It throws if renderersManager has no _effectManager.
        if (data?.hairMask != null && data.personMask != null && data.thisPersonSkin != null) {
            val manager = FixEffectManagerImpl(
                assetHelper = assetHelper,
                originalImage = session.originalImageData.image,
                mainEffectManager = renderersManager._effectManager!!,
                faceData = data.faceData,
                renderConfigs = mappedItems.associate { it.toolId to it.renderConfig },
                teethMask = data.teethMask,
                hairMask = data.hairMask,
                personMask = data.personMask,
                skin = data.thisPersonSkin,
                bodyPoints = data.bodyPoints,
                faceMeshModelProvider = MediaPipeFaceMeshModelProviderImpl(),
            )
            effectManager = manager
            // The result renderer is activated and the fix drawer is set before masks load and
            // applyDetectedFix is launched; failures in that launch go to the exception handler
            // instead of crashing the scope.
            renderersManager.setActiveRenderer(RendererType.RESULT_RENDERER)
            manager.mainEffectManager.setEffectDrawer(manager.effectDrawer)
            manager.loadMasks()
            viewModelScope.launchWithExceptionHandler { applyDetectedFix(manager, data) }
        }
    }

    /**
     * Does nothing without an effect manager; otherwise it sets the flag and redraws at once.
     */
    fun setDrawOriginal(drawOriginal: Boolean) {
        effectManager?.let { manager ->
            manager.effectDrawer.drawOriginal = drawOriginal
            manager.mainEffectManager.draw()
        }
    }

    /**
     * Applied tools are marked through isActivated; isSelected is always cleared, and the active
     * tool is reset to OriginalTool.
     */
    fun updateActivatedItems() {
        // Every item is copied, so even items whose flags did not change are replaced in the list.
        toolsFlow.update {
            it.map { item ->
                val isActivated = item.toolId in appliedTools
                item.copy(
                    isActivated = isActivated,
                    isSelected = false,
                )
            }
        }
        toolsRepository.setActiveTool(EditorTool.OriginalTool)
    }

    /**
     * Uses a SupervisorJob, so one failing child does not cancel the others. It is not tied to
     * viewModelScope, so its deletions and cancellations continue after that scope is cancelled.
     */
    private val applierScope = CoroutineScope(SupervisorJob() + dispatcherProvider.IO)

    /**
     * Without face contours in the detection data, the tools are only refreshed and no request is
     * made. A new call cancels the previous activeJob, then launches the request on the Default
     * dispatcher.
     */
    fun applyTool(toolId: EditorToolTypes) = run toolsScope@{
        val appliedFace = session.detectedData?.faceData?.contoursData ?: run {
            updateActivatedItems()
            return@toolsScope
        }
        val onFail = {
            loadingProgressFlow.update { false }
            // Stop the remote tasks that are still running for the processed image
            processImageData?.let {
                applierScope.launch { remoteToolsRepository.cancelAllTasks(it) }
            }
        }
        activeJob?.cancel()
        activeJob =
            launchRemoteRequest {
                loadingProgressFlow.update { true }
                // The tool's mask is scaled with filtering to the current image size so both crop
                // to the same region.
                val mainImageData = currentImageData!!.image
                val maskImage = loadedMasks.getValue(toolId)
                val scaledMask = Bitmap.createScaledBitmap(
                    /* src = */ maskImage,
                    /* dstWidth = */ mainImageData.size.width,
                    /* dstHeight = */ mainImageData.size.height,
                    /* filter = */ true,
                )
                // The two stylization tools use an FFHQ-style face crop; makeup crops around the
                // white area of the mask; every other tool uses the simple face crop from the
                // contours.
                val croppedFaceData: CroppedFaceData = when (toolId) {
                    EditorToolTypes.STYLIZATION_DIGITAL,
                    EditorToolTypes.STYLIZATION_OIL,
                    -> {
                        FaceModelUtils.toFFHQCroppedFaceData(
                            faceContoursData = appliedFace,
                            imageSize = mainImageData.size,
                        )
                    }

                    EditorToolTypes.MAKEUP_MAKEUP -> {
                        BitmapUtils.getBoundingBoxByWhiteMask(scaledMask).run {
                            // Example: a 100×80 mask box centred at (50, 40) gives makeupSize 150
                            // and halfOffset 75. Left = −25 and top = −35, so padding becomes (25,
                            // 35), base is clamped to (0, 0), and on a 1000×800 image the size is
                            // 150×150.
                            val makeupSize = (max(width(), height()) * 1.5f).toInt()
                            val halfOffset = makeupSize / 2f
                            val padding = Point().also {
                                val left = (centerX() - halfOffset).toInt()
                                val top = (centerY() - halfOffset).toInt()
                                if (left < 0) it.x = -left
                                if (top < 0) it.y = -top
                            }
                            val base = Point(
                                max(centerX() - halfOffset, 0f).toInt(),
                                max(centerY() - halfOffset, 0f).toInt(),
                            )
                            // Clamped so the crop never runs past the right or bottom edge of the
                            // image; padding records how far the square overhung the left or top
                            // edge.
                            val size = Size(
                                min(makeupSize, mainImageData.size.width - base.x),
                                min(makeupSize, mainImageData.size.height - base.y),
                            )
                            CroppedFaceData.SimpleCroppedFaceData(
                                sideSize = makeupSize,
                                modelStartPoint = padding,
                                croppedStartPoint = base,
                                croppedSize = size,
                            )
                        }
                    }

                    else -> FaceModelUtils.toSimpleCroppedFaceData(
                        faceContoursData = appliedFace,
                        imageSize = mainImageData.size,
                    )
                }
                // The image and mask are cropped with the same CroppedFaceData, so they stay
                // aligned for the remote request.
                val mainImageDataCropped =
                    ImageData.create(croppedFaceData.cropImage(mainImageData))
                val maskImageDataCropped = ImageData.create(croppedFaceData.cropImage(scaledMask))
                // Get the image from the Remote source
                val remoteResult = fetchRemoteResult(
                    mainImageData = mainImageDataCropped,
                    toolId = toolId,
                    maskImageData = maskImageDataCropped,
                    croppedFaceData = croppedFaceData,
                    currentImage = mainImageData,
                )
                // Passes the result to handlePossibleError, including the null returned on
                // timeout; its onError hook runs onFail.
                RemoteResult.handlePossibleError(
                    result = remoteResult as RemoteResult<*>?,
                    tool = toolId,
                    onError = { onFail() }
                )
            }.apply {
                // Runs on normal completion, cancellation and failure alike, so the loading flag
                // is always cleared when the job ends.
                invokeOnCompletion { loadingProgressFlow.update { false } }
            }
    }

    /**
     * Requests run on the Default dispatcher through the exception-handling launcher, so an
     * exception ends the job and does not reach the scope.
     */
    private inline fun launchRemoteRequest(noinline block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launchWithExceptionHandler(dispatcherProvider.Default) { block() }

    /**
     * Returns null when waitResponseTimeout elapses before the remote call returns.
     */
    private suspend inline fun fetchRemoteResult(
        mainImageData: ImageData,
        toolId: EditorToolTypes,
        maskImageData: ImageData,
        croppedFaceData: CroppedFaceData,
        currentImage: Bitmap,
    ) = withTimeoutOrNull(
        timeMillis = waitResponseTimeout,
    ) {
        // Resolves to the fetchRemoteResult overload that takes the view model; its result handler
        // passes the result to ApplyToolCallback as a Bitmap, and the cast throws for any other
        // type.
        fetchRemoteResult(
            model = this@FixToolsViewModel,
            mainImageData = mainImageData,
            toolId = toolId,
            maskImageData = maskImageData,
            resultHandler = { tool, face, original, result ->
                ApplyToolCallback(this@FixToolsViewModel)(tool, face, original, result as Bitmap)
            },
            faceData = croppedFaceData,
            originalImage = currentImage,
        )
    }

    // Delete cropped images from the Remote storage; FixToolsRemoteFetch calls this once the result is fetched.
    internal fun saveRemoteFixResult(mainImageData: ImageData, toolId: EditorToolTypes, maskImageData: ImageData) {
            applierScope.launch {
                // These deletions are launched in applierScope, so cancelling activeJob does not
                // stop them. They are only reached after the result is fetched.
                remoteToolsRepository.deleteImage(mainImageData, toolId, isPreview = true)
                // Both deletions run one after the other in the same coroutine and use the preview
                // flag.
                remoteToolsRepository.deleteImage(maskImageData, toolId, isPreview = true)
            }
    }

    /**
     * Cancels only the remote tasks for processImageData; unlike onExit, it leaves activeJob
     * running and does nothing when processImageData is null.
     */
    fun cancelCurrentGeneration() {
        processImageData?.let {
            applierScope.launch {
                remoteToolsRepository.cancelAllTasks(it)
            }
        }
    }

    override val exitApplierDelegate = object : ToolsViewModelExitApplier {
        override fun onExit(action: EditorAction, onDone: () -> Unit) {
        // The cancellation and repository clear run in a separate coroutine, and the renderer
        // switch below does not wait for them.
        applierScope.launch {
            remoteToolsRepository.run {
                if (activeJob?.isActive == true || activeJob?.isCancelled == false) {
                    activeJob?.cancel()
                }
                activeJob = null
                processImageData?.let {
                    cancelAllTasks(imageData = it)
                }
                clear()
            }
        }
        // With an effect manager the surface renderer comes back first (keeping the result on
        // apply) and calls onDone; the manager is released.
        val manager = effectManager
        if (manager != null) {
            // The keep-result flag is true only for the APPLY action; onDone is handed to the
            // renderer switch, and the manager is released after the switch is requested.
            renderersManager.setActiveRenderer(RendererType.SURFACE_RENDERER, action == EditorAction.APPLY, onDone)
            manager.release()
            effectManager = null
        } else {
            // Without an effect manager there is no renderer to switch, so onDone runs right away.
            onDone()
        }
        }
    }

    /**
     * Carries the same dependencies as the constructor, except that sessionManager is typed as
     * GeneralSessionManager.
     */
    class FactoryBuilder(
        val application: Application,
        val toolsProvider: EditorToolsProvider,
        val resourceProvider: ResourceProvider,
        val toolsRepository: ToolsRepository,
        val billingManager: BillingManager,
        val sessionManager: GeneralSessionManager,
        val remoteToolsRepository: RemoteApplyToolsRepository,
        val adsManager: AdsManager,
        val remoteConfigManager: RemoteConfigManager,
        val renderersManager: RenderersManager,
        val surfaceHolder: SurfaceHolder,
        val userDataRepository: UserDataRepository,
        val assetHelper: AssetHelper,
    )

    /**
     * A snapshot of the five sources combined in internalFlow; isWaitingResult is true only for
     * the WaitServerResult state.
     */
    data class InternalState(
        val isPremium: Boolean,
        val isLoadingInProgress: Boolean,
        val isWaitingResult: Boolean,
        val notDetected: NotDetectedItem,
        val userData: UserData,
    )

    /**
     * Of these states, uiState reads only WaitServerResult; ReadyForApply carries the tool, its
     * crop data and the original and result bitmaps.
     */
    sealed class ProcessingState {
        data object Idle : ProcessingState()

        data object OnPause : ProcessingState()

        data class ReadyForApply(
            val toolId: EditorToolTypes,
            val faceData: CroppedFaceData,
            val original: Bitmap,
            val result: Bitmap,
        ) : ProcessingState()

        data object WaitServerResult : ProcessingState()
    }
}
