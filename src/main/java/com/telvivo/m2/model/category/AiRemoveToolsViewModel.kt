/*
 * Runs the AI-remove editing screen, where the user brushes a mask over the photo on a GL surface
 * and gets back an image with the masked area removed. Premium status, user data, the
 * applied-tools state, two local flags and the mask history are merged into one `uiState`, and
 * that merge also replays undo and redo on the tools repository. awaitUserData must run first,
 * because it installs the renderer, the effect drawer and the touch listener that the brush
 * gestures go through. Each apply request runs as one cancellable job, and new blank masks replace
 * the used ones once a result is shown.
 */
package com.telvivo.m2.model.category

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.opengl.GLSurfaceView
import android.util.Size
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.billing.manager.BillingManager
import com.telvivo.m2.billing.manager.isNotPremium
import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorTool
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.core_utils.ext.asyncWithExceptionHandler
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.MaskResultData
import com.telvivo.m2.data.manager.history.MaskResultHistoryData
import com.telvivo.m2.data.manager.history.MaskResultHistoryManagerImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.provider.EditorToolsProvider
import com.telvivo.m2.data.repository.RemoteApplyToolsRepository
import com.telvivo.m2.data.repository.ToolsRepository
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.data.storage.FileStorageImpl
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.items.isToolsApplied
import com.telvivo.m2.model.items.ApplyToolsState
import com.telvivo.m2.rendering.model.RendererType
import com.telvivo.m2.model.items.getShopData
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.ai_remove.AiRemoveEffectManager
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import com.telvivo.m2.ui.gesture.MovementTouchListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlin.LazyThreadSafetyMode
import kotlin.math.min

/**
 * The generic argument limits the base class's tool lookups to SimpleTool entries.
 */
class AiRemoveToolsViewModel(
    application: Application,
    resourceProvider: ResourceProvider,
    editorToolsProvider: EditorToolsProvider,
    val toolsRepository: ToolsRepository,
    val billingManager: BillingManager,
    val remoteToolsRepository: RemoteApplyToolsRepository,
    val renderersManager: RenderersManager,
    val sessionManager: GeneralSessionManager,
    val surfaceHolder: SurfaceHolder,
    val dispatcherProvider: DispatcherProviderImpl,
    userDataRepository: UserDataRepository,
    val assetHelper: AssetHelper
) : BaseToolsViewModel<EditorTool.SimpleTool>(
    EditorTool.SimpleTool::class.java,
    application,
    editorToolsProvider
) {
    /**
     * At most one request runs at a time: applyAiRemove cancels the previous job before starting
     * another, and the exit applier cancels it before leaving.
     */
    var progressJob: Job? = null
    override val category: EditorCategoryTypes = EditorCategoryTypes.AI_REMOVE
    /**
     * Read from the session once, at construction; each apply request takes its own copy of the
     * reference when it starts.
     */
    var currentImageData: ImageData = sessionManager.currentImageData
    val maskReadyFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * uiState passes this flag as given and also passes its negation as its last argument.
     */
    val progressFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The active tool goes through stateIn with a null start value, so InternalState.activeTool is
     * null until the repository emits.
     */
    private val internalFlow = combine(
        ToolStateFlow(toolsRepository.activeToolState, this)
            .stateIn(viewModelScope, WhileUiSubscribed, null),
        maskReadyFlow,
        progressFlow,
    ) { activeTool, isMaskReady, isInProgress ->
        InternalState(activeTool, isMaskReady, isInProgress)
    }

    val historyManager = MaskResultHistoryManagerImpl()
    /**
     * Bitmap storage kept under the "mask_results" name.
     */
    val fileStorage: FileStorageImpl = DataModule.providesBitmapFileStorage(getApplication(), "mask_results")

    /**
     * The lambda has side effects as well as building state: it sets currentActiveTool, changes
     * repository tools and resets the history action. These only happen while the UI is
     * subscribed.
     */
    val uiState: StateFlow<AiRemoveToolsUiState> =
        combine(
            billingManager.isPremium(),
            userDataRepository.userDataStream,
            applyToolsFlow,
            internalFlow,
            historyManager.state,
        ) { isPremium, userData, appliedToolsState, internalState, historyState ->
            currentActiveTool = internalState.activeTool
            val isMaskReady = internalState.isMaskReady
            val isInProgress = internalState.isInProgress
            // For example, a non-premium user with one pending premium tool gets true, and a
            // premium user always gets false.
            val isNeedToConfirm = !isPremium && toolsRepository.currentPremiumTools.value.isNotEmpty()
            val historyAction = historyState.action
            // The pair holds the mask data to return to and the direction: undo restores the
            // before-state and is paired with false, redo restores the after-state and is paired
            // with true.
            val maskResultData = when (historyAction) {
                is HistoryAction.UndoCalled -> {
                    historyAction.data
                        .maskResultDataBefore to false
                }
                is HistoryAction.RedoCalled -> {
                    historyAction.data
                        .maskResultDataAfter to true
                }
                else -> {
                    null
                }
            }

            if (maskResultData != null) {
                with(maskResultData) {
                    // This re-activation runs later on IO with input blocked, while the branches
                    // below run at once.
                    runWhenListenersDisabled { activateTool(ACTIVE_TOOL_TYPE) }
                    // An undo that empties the history drops every tool and clears the mask flag;
                    // a redo to a Result activates the remover directly; a redo to Masks marks the
                    // mask as ready again.
                    if (!historyState.hasUndo) {
                        toolsRepository.clearCurrentCategoryTools()
                        toolsRepository.clearCurrentPremiumTools()
                        maskReadyFlow.update { false }
                    } else if (second && first is MaskResultData.Result) {
                        activateTool(ACTIVE_TOOL_TYPE)
                    } else if (second && first is MaskResultData.Masks) {
                        maskReadyFlow.update { true }
                    }
                }
            }

            // Clears the action after it is handled, so a later emission from another combined
            // flow does not replay the same undo or redo.
            if (historyState.action !is HistoryAction.Idle) {
                historyManager.resetAction()
            }

            // A tip appears only for the current tool and only while its id is missing from the
            // user's shown-tips set.
            val tipItem = resourceProvider.provideToolTipItems().firstOrNull {
                it.toolId == currentActiveTool?.toolId &&
                    currentActiveTool?.toolId !in userData.toolsWithTipsShown
            }
            // True once the remover is among this category's applied tools, for example after
            // onRemoveResultApplied.
            val isActiveToolApplied = toolsRepository.currentCategoryAppliedTools.value
                .any { it.toolId == ACTIVE_TOOL_TYPE }

            // The arguments are positional, so their order must follow the AiRemoveToolsUiState
            // constructor.
            AiRemoveToolsUiState(
                isActiveToolApplied,
                isNeedToConfirm,
                appliedToolsState.isToolsApplied(isPremium),
                appliedToolsState.getShopData(),
                !isPremium,
                isInProgress,
                isMaskReady,
                historyState.hasUndo,
                historyState.hasRedo,
                tipItem,
                !isInProgress
            )
        }
            .stateIn(
                scope = viewModelScope,
                started = WhileUiSubscribed,
                initialValue = AiRemoveToolsUiState()
            )

    /**
     * The pending request is cancelled before applyExit starts, so a late server result cannot
     * arrive after exit has begun.
     */
    override val exitApplierDelegate: ToolsViewModelExitApplier =
        ToolsViewModelExitApplier { action, onDone ->
            progressJob?.cancel()
            viewModelScope.launch { applyExit(action, onDone) }
        }

    /**
     * NONE-mode lazy has no locking, so the first access has to come from a single thread; the
     * factory gets this ViewModel.
     */
    val effectManager: AiRemoveEffectManager by lazy(LazyThreadSafetyMode.NONE, AiRemoveToolsEffectManagerFactory(this))
    /**
     * Invoked once with 0, and its result is cast to ImageSizeData; any other return type throws
     * on first access.
     */
    val imageSizeData: ImageSizeData by lazy(LazyThreadSafetyMode.NONE) { AiRemoveToolsSizeOrCancelAction(this, 0)() as ImageSizeData }
    val processingFlow: MutableStateFlow<ProcessingState> = MutableStateFlow(ProcessingState.Idle)
    /**
     * These initializers force imageSizeData during construction, which happens before
     * effectManager is created.
     */
    var drawMaskImage: Bitmap = getDefaultMaskImage()
    var resultMaskImage: Bitmap = getDefaultMaskImage()
    /**
     * Premium tools for this category; activateTool uses them to decide whether to record a
     * pending purchase.
     */
    val premiumTools = editorToolsProvider.providePremiumTools(category)

    /**
     * Throws during construction if the surface holder has no zoom manager.
     */
    val zoomManager: SurfaceZoomManager = requireNotNull(surfaceHolder.surfaceZoomManager)

    val paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }

    /**
     * Every gesture first resets the processing state to Idle, then goes to a new
     * AiRemoveToolsGestureListener bound to this ViewModel.
     */
    val movementTouchListener: MovementTouchListener = MovementTouchListener(
        context = getApplication(),
        zoomManager = zoomManager,
        gestureListener = { type, data ->
            processingFlow.value = ProcessingState.Idle
            AiRemoveToolsGestureListener(this).onGestureEvent(type, data)
        }
    )

    /**
     * Does nothing if the type is missing or is not a SimpleTool. Otherwise it clears the category
     * and premium lists, so the given tool ends up as the only one, and it is marked as premium
     * only for non-premium users.
     */
    fun activateTool(tool: EditorToolTypes) {
        getEditorTools()[tool].apply {
            if (this is EditorTool.SimpleTool) {
                toolsRepository.clearCurrentCategoryTools()
                toolsRepository.clearCurrentPremiumTools()

                toolsRepository.addTool(this)

                if (tool in premiumTools && billingManager.isNotPremium()) {
                    toolsRepository.addCurrentPremiumTool(tool = this.toolId)
                }
            }
        }
    }

    /** Cleared by the screen each time its view is made; set once the tool has started on the surface. */
    var started = false

    /** What draws the removal result on the surface: the AI-remove effect manager. */
    fun bitmapHandler(): AiRemoveEffectManager = effectManager

    /**
     * The tool's start, once per view (nothing else starts it): the result renderer with the AI-remove drawer
     * goes on the surface, the surface takes the brush and the remover becomes the active tool. Its end is
     * applyExit.
     */
    fun awaitUserData() {
        // A second call in the same view returns here, so the renderer and listeners are not
        // installed twice.
        if (started) return
        started = true
        renderersManager.setActiveRenderer(RendererType.RESULT_RENDERER)
        effectManager.init()
        getSurfaceView().setOnTouchListener(movementTouchListener)
        zoomManager.configureZoomListener(category, true)
        // Skipped without error if the remover is not among the editor tools.
        getEditorTools()[ACTIVE_TOOL_TYPE]?.let { toolsRepository.setActiveTool(it) }
    }

    /** Sends the image and the brushed mask to the inpaint server; the result is drawn when it comes back. */
    fun applyAiRemove() {
        val data = currentImageData
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            // The same data snapshot goes to the action and to its failure listener, so a failure
            // is reported against the image that was sent.
            ApplyMaskWithTimeout(this@AiRemoveToolsViewModel, getApplication(), data, AiRemoveToolsApplyMaskFailureListener(this@AiRemoveToolsViewModel, data))()
        }
    }

    /** The header apply: the removals made stay, and the screen leaves on the applied state. */
    fun applyAiRemoveBitmap() {
        applyToolsFlow.update { ApplyToolsState.ToolsApplied }
    }

    /**
     * The removal result is on the surface: the masks start empty again, progress ends and the remover counts
     * as applied.
     */
    fun onRemoveResultApplied() {
        // New blank bitmaps replace the used masks, and the effect manager is given the new draw
        // mask, so the next brush strokes start from an empty mask.
        drawMaskImage = getDefaultMaskImage()
        resultMaskImage = getDefaultMaskImage()
        effectManager.setDrawMask(drawMaskImage)
        maskReadyFlow.update { false }
        progressFlow.update { false }
        activateTool(ACTIVE_TOOL_TYPE)
    }

    /**
     * Transparent ARGB_8888, 4 bytes per pixel: a 1000x800 scaled size gives 3,200,000 bytes per
     * mask. A zero size, which is the ImageSizeData default, makes createBitmap throw.
     */
    fun getDefaultMaskImage(): Bitmap {
        return Bitmap.createBitmap(
            imageSizeData.scaledSize.width,
            imageSizeData.scaledSize.height,
            Bitmap.Config.ARGB_8888
        )
    }

    // Brush radius is 5% of the scaled image width, corrected for the current zoom
    val drawMaskRadius: Float
        get() = imageSizeData.scaledSize.width * 0.05f / zoomManager.zoom

    fun getSurfaceView(): GLSurfaceView {
        // Throws NullPointerException if there is no renderer wrapper, and
        // IllegalArgumentException if the wrapper has no surface view.
        return requireNotNull(surfaceHolder.rendererWrapper!!.surfaceView)
    }

    // Blocks touch and zoom input while the block runs on the IO dispatcher
    fun runWhenListenersDisabled(block: () -> Unit) {
        // The order matters: the touch listener returns true so all events are swallowed, zoom is
        // switched off, the block is awaited, and only then are the gesture listener and zoom put
        // back.
        viewModelScope.launch {
            getSurfaceView().setOnTouchListener { _, _ -> true }
            zoomManager.configureZoomListener(category, false)
            asyncWithExceptionHandler(dispatcherProvider.IO) { block() }.await()
            getSurfaceView().setOnTouchListener(movementTouchListener)
            zoomManager.configureZoomListener(category, true)
        }
    }

    /**
     * Holds the same dependencies as the constructor, so they can be passed around together.
     */
    class FactoryBuilder(
        val application: Application,
        val resourceProvider: ResourceProvider,
        val toolsProvider: EditorToolsProvider,
        val toolsRepository: ToolsRepository,
        val billingManager: BillingManager,
        val remoteToolsRepository: RemoteApplyToolsRepository,
        val renderersManager: RenderersManager,
        val sessionManager: GeneralSessionManager,
        val surfaceHolder: SurfaceHolder,
        val dispatcherProvider: DispatcherProviderImpl,
        val userDataRepository: UserDataRepository,
        val assetHelper: AssetHelper
    )

    companion object {
        /**
         * The remover tool type, used for activation, for the applied check and for the active
         * tool set at start.
         */
        val ACTIVE_TOOL_TYPE = EditorToolTypes.AI_REMOVE_REMOVER
    }

    /**
     * Bundles the active tool and the two local flags, so the main combine has five inputs instead
     * of seven.
     */
    data class InternalState(
        val activeTool: EditorTool.SimpleTool?,
        val isMaskReady: Boolean,
        val isInProgress: Boolean
    )

    data class ImageSizeData(
        val originalSize: Size = Size(0, 0),
        val scaledSize: Size = Size(0, 0),
        val scaleFactor: Float = 0f
    ) {
        /**
         * Computed once at construction; with the default sizes it is 0.
         */
        val originalMinSideSize: Int = min(originalSize.width, originalSize.height)
    }

    /**
     * Stages of a removal request; the gesture listener sets it back to Idle.
     */
    sealed class ProcessingState {

        data object Idle : ProcessingState() {
            override fun toString(): String {
                return "Idle"
            }
        }

        data object OnPause : ProcessingState() {
            override fun toString(): String {
                return "OnPause"
            }
        }

        data object WaitServerResult : ProcessingState() {
            override fun toString(): String {
                return "WaitServerResult"
            }
        }

        /**
         * Carries the returned image together with the mask bitmap that goes with it.
         */
        data class ReadyForApply(
            val result: Bitmap,
            val resultMask: Bitmap
        ) : ProcessingState()
    }
}
