/*
 * Backs the AI_REMOVE editor category: it merges billing status, loaded assets, tool state,
 * loading and saving flags and a cache flow into one uiState stream, keeps mask and result bitmaps
 * sized to the canvas layer, and pushes tool choices into the shared stateHolder. Construction
 * needs the GL holder's main view fragment and prepares a PNG result cache under the app cache
 * directory. Layers are built lazily through LayerInitializer, and touch input goes through an
 * EditorBitmapHandler returned as the delegate.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorCategoryTypes as EditorCategory
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.opengl.GLSurfaceView
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.ui.editor.MainViewFragment
import java.io.File
import java.util.Objects

class MaskEditorViewModel(
    application: Application,
    toolGroupProvider: ToolGroupProvider,
    toolCategoryRegistry: ToolCategoryRegistry,
    val stateHolder: StateHolder,
    val billingApi: BillingApi,
    val repository: TaskRepository,
    val renderEngine: RenderEngine,
    val eventChannel: EventChannel,
    val glHolder: GlHolder,
    val dispatcher: CoroutineDispatchers,
    toolConfig: AssetLoader,
    val projectConfig: UndoRedoHandler,
    val cacheConfig: BitmapFilter,
    val toolOptions: MaskToolOptions
) : BaseToolViewModel<EditorCategory, SimpleTool>(
    SimpleTool::class.java, application, toolCategoryRegistry
) {
    var previewBitmap: Bitmap? = null
    var previewState: BuildJob? = null

    val toolType: EditorCategory = EditorCategory.AI_REMOVE
    override fun createStateHolder(): EditorCategory {
        return toolType
    }

    /**
     * Taken once from the event channel when the view model is built.
     */
    var _editorState = eventChannel.snapshot()
    val _isLoading = ObservableValues.of(false)

    val _isSaving = ObservableValues.of(false)

    val resultCache: MaskResultCache
    val uiState: StateStream

    /**
     * Kotlin runs this block before the properties declared below it are assigned, so it cannot
     * read the layers, bitmaps or views set up further down.
     */
    init {
        val stateFlow = stateHolder.observeState()
        val mappedFlow = MappedFlow(2, stateFlow, this)
        val scope = ScopeProvider.scopeOf(this)
        val sharingPolicy = SharingPolicies.defaultPolicy
        val combinedFlow = FlowOps.combine3(
            FlowOps.stateIn(mappedFlow, scope, sharingPolicy, null),
            _isLoading,
            _isSaving,
            FlowTransform(4, 2, null)
        )
        val cacheFile = File(context.cacheDir, "mask_results")
        val format = Bitmap.CompressFormat.PNG
        val dispatcherRef = DispatcherProvider.background
        // The cache directory task runs on the mask_results folder before MaskResultCache is
        // created over it.
        CoroutineRunner.runSync(CoroutineContexts.defaultContext, CacheDirTask(cacheFile, null, 0))
        resultCache = MaskResultCache(cacheFile, format)
        // Until the five upstream flows produce a combined value, subscribers see the default
        // MaskEditorState given as the last argument.
        uiState = FlowOps.stateIn(
            FlowOps.combine5(
                billingApi.observeStatus(),
                toolConfig.observeAssets(),
                toolState,
                combinedFlow,
                cacheConfig.flow as StateStream,
                StateCombiner(this, toolGroupProvider, null, 1)
            ),
            ScopeProvider.scopeOf(this),
            sharingPolicy,
            MaskEditorState(false, false, false, null, true, false, false, false, false, null, false)
        )
    }

    /**
     * Both layer lazies use the same LayerInitializer and differ only in its second argument; this
     * one is cast to OverlayLayer, the other to CanvasLayer.
     */
    fun getOverlay(): OverlayLayer = canvasLazy.value as OverlayLayer
    val canvasLazy: Lazy<*> = Lazies.create(LazyMode.NONE, LayerInitializer(this, 0))

    fun getCanvasLayer(): CanvasLayer = canvasSizeLazy.value as CanvasLayer
    val canvasSizeLazy: Lazy<*> = Lazies.create(LazyMode.NONE, LayerInitializer(this, 1))

    /**
     * Must stay below canvasSizeLazy, because createMaskBitmap reads the canvas layer and that
     * lazy is still unassigned before its declaration runs.
     */
    var maskBitmap = createMaskBitmap()
    var resultBitmap = createMaskBitmap()

    val supportedTools = toolCategoryRegistry.provideItems(toolType)

    /**
     * Construction fails with IllegalStateException if the GL holder has no main view fragment
     * yet.
     */
    val mainView: MainViewFragment =
        glHolder.mainViewFragment ?: throw IllegalStateException("Required value was null.")

    val maskPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }

    val overlayView = OverlayView(Objects.requireNonNull(context), mainView, EditorBitmapHandler(this, 0))

    val touchFlow = ObservableValues.of(TouchState.initial)
    val touchListener = EditorBitmapHandler(this, 1)

    /**
     * Launches the function in the view model's own scope and returns without waiting for it.
     */
    fun runInScope(function: () -> Any?) {
        CoroutineRunner.launch(ScopeProvider.scopeOf(this), null, null, ViewModelTask(this, function, null, 4), 3)
    }

    /**
     * Each call allocates a new ARGB_8888 bitmap matching the canvas layer bitmap's current size,
     * so maskBitmap and resultBitmap are separate buffers.
     */
    fun createMaskBitmap(): Bitmap = Bitmap.createBitmap(
        getCanvasLayer().bitmap.width,
        getCanvasLayer().bitmap.height,
        Bitmap.Config.ARGB_8888
    )

    // 5% ширины холста с учётом масштаба основного вида
    val strokeWidth: Float
        get() = (getCanvasLayer().bitmap.width * 0.05f) / mainView.scaleFactor()

    fun applyToolSettings(editorToolTypes: EditorToolTypes) {
        // If no tool is registered for the type, nothing changes at all.
        val tool = getLazyMap()[editorToolTypes] as SimpleTool?
        if (tool != null) {
            // The holder is reset and cleared before the new tool is selected.
            stateHolder.reset()
            stateHolder.clear()
            stateHolder.selectTool(tool)
            // The tool type is applied only when the category supports this tool and the billing
            // check grants access; otherwise the tool is selected without it.
            if (supportedTools.contains(editorToolTypes) && FloatUtils.hasAccess(billingApi))
                stateHolder.applyToolType(tool.toolType2)
        }
    }

    companion object {
        @JvmStatic
        fun getGlSurfaceView(viewModel: MaskEditorViewModel): GLSurfaceView {
            val surfaceHolder = viewModel.glHolder.surfaceHolder
            return surfaceHolder.surfaceView
                ?: throw IllegalStateException("Required value was null.")
        }

        @JvmField
        val DEFAULT_TOOL_TYPE: EditorToolTypes = EditorToolTypes.defaultType()
    }

    /**
     * Returns the same handler stored in touchListener.
     */
    override fun getDelegate(): ImageSource {
        return touchListener
    }
}
