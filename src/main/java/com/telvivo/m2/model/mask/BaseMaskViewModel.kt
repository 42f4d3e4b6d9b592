/*
 * Backs a mask-painting editor: it turns the category's brush tool into starting brush values,
 * sends touches on the GL surface to the effect manager as paint strokes, and keeps an undo and
 * redo history of the painted masks. Subclasses supply initialMask and effectManager, and
 * createMaskEffectManager builds a manager from those starting values. uiState merges the
 * instrument, brush-config and history flows, and while it is collected it also applies undo and
 * redo masks to the effect manager. init hooks the touch listener and zoom callback onto the
 * surface, and onExit saves on APPLY, hands back the surface renderer and clears the history.
 */
package com.telvivo.m2.model.mask

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.util.TypedValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.history.HistoryAction
import com.telvivo.m2.data.manager.history.MaskHistoryData
import com.telvivo.m2.data.manager.history.MaskHistoryManagerImpl
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.BrushConfigType
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.category.SurfaceZoomGetter
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.items.GestureItem
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.mask.MaskEffectManager
import com.telvivo.m2.rendering.manager.mask.MaskEffectManagerImpl
import com.telvivo.m2.rendering.model.MaskType
import com.telvivo.m2.rendering.model.MasksInstrumentType
import com.telvivo.m2.rendering.model.RendererType
import com.telvivo.m2.ui.editor.MainViewFragment
import com.telvivo.m2.ui.gesture.GestureType
import com.telvivo.m2.ui.gesture.MovementTouchListener
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseMaskViewModel(
    application: Application,
    val resourceProvider: ResourceProvider,
    private val renderersManager: RenderersManager,
    val surfaceHolder: SurfaceHolder,
    val gestureItemHolder: GestureItemHolder,
    val dispatcherProvider: DispatcherProviderImpl,
    val category: EditorCategoryTypes,
) : AndroidViewModel(application) {

    abstract val initialMask: MaskData

    abstract val effectManager: MaskEffectManager

    /**
     * Maps the tool's size step onto a wider scale, e.g. size 2 gives (2 - 1) * 33 + 1 = 34 and
     * size 1 gives 1.
     */
    val initialBrushSize =
        (resourceProvider.provideBrushTool(category).size - 1) * 33f + 1
    /**
     * Opacity and softness arrive as percents, so 80 becomes 0.8.
     */
    val initialBrushOpacity = resourceProvider.provideBrushTool(category).opacity / 100f
    val initialBrushSoftness = resourceProvider.provideBrushTool(category).softness / 100f

    /**
     * Holds the scaled size over 100, e.g. 34 gives 0.34; touches pass this value to the renderer,
     * while currentBrushSize keeps the plain size over 100 for the preview.
     */
    var currentNormalBrushSize = initialBrushSize / 100f
    var currentBrushSize = resourceProvider.provideBrushTool(category).size / 100f
    var currentBrushOpacity = initialBrushOpacity
    var currentBrushSoftness = initialBrushSoftness
    var currentBrushConfigType = DEFAULT_BRUSH_CONFIG

    val activeInstrumentFlow = MutableStateFlow(DEFAULT_BRUSH_TYPE)
    val activeBrushConfigFlow = MutableStateFlow(DEFAULT_BRUSH_CONFIG)

    val historyManager = MaskHistoryManagerImpl()

    /**
     * stateIn runs this block only while the UI collects it, so undo and redo masks reach the
     * effect manager only during that time.
     */
    val uiState = combine(
        activeInstrumentFlow,
        activeBrushConfigFlow,
        historyManager.state
    ) { currentBrushType, currentBrushConfig, historyState ->

        val mask = when (val action = historyState.action) {
            is HistoryAction.UndoCalled -> action.data.maskBefore
            is HistoryAction.RedoCalled -> action.data.maskAfter
            else -> null
        }

        // Only undo and redo carry a mask to show; every other action leaves the painted mask as
        // it is.
        mask?.let { effectManager.setMask(it) }

        // combine emits again whenever the instrument or config flow changes, so a leftover
        // UndoCalled or RedoCalled would apply its mask a second time if it were not reset here.
        if (historyState.action !is HistoryAction.Idle) {
            historyManager.resetAction()
        }

        MaskUiState(
            brushType = currentBrushType,
            brushConfigType = currentBrushConfig,
            hasUndo = historyState.hasUndo,
            hasRedo = historyState.hasRedo
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = MaskUiState()
    )

    /**
     * Read from the holder on every access; throws if the renderer wrapper is null.
     */
    val surfaceView: GLSurfaceView
        get() =
            surfaceHolder.rendererWrapper!!.surfaceView

    /**
     * Read once at construction; it throws if the holder has no zoom manager yet or if that
     * manager is not a MainViewFragment.
     */
    val zoomManager: MainViewFragment =
        requireNotNull(surfaceHolder.surfaceZoomManager) as MainViewFragment

    val movementTouchListener = MovementTouchListener(
        context = getApplication(),
        zoomManager = zoomManager,
    ) { type, data ->
        effectManager.setBrushSize(currentNormalBrushSize.toRenderBrushSize())
        // A move paints the stroke segment; a release paints its point and stores the frame's mask
        // in the history.
        when (type) {
            GestureType.MOVE -> effectManager.setTouchData(data)
            // The callback receives the frame's mask bitmap; saving it runs in viewModelScope, and
            // touches are blocked until the save finishes.
            GestureType.SHORT_TAP, GestureType.LONG_TAP_UP -> effectManager.setTouchData(data) { bitmap ->
                viewModelScope.launch { runWhenListenersDisabled(this@BaseMaskViewModel, SaveMaskHistoryAction(this@BaseMaskViewModel, bitmap)) }
            }
            else -> Unit
        }
    }

    /**
     * Called only from onExit on APPLY, with the mask read from the effect manager.
     */
    abstract fun saveMask(maskData: MaskData)

    fun setBrushInstrumentType(type: BrushInstrumentType) {
        // The shader instrument is switched first, and the flow then updates the UI's selection.
        effectManager.activateInstrument(type.toShadersType())
        activeInstrumentFlow.update { type }
    }

    fun setBrushConfigType(type: BrushConfigType) {
        // Kept both as a plain field and as a flow, so it can be read directly without collecting
        // the flow.
        currentBrushConfigType = type
        activeBrushConfigFlow.update { type }
    }

    /**
     * The seek bar's size (1..100) over 100, e.g. 58 gives 0.58; the renderer's size takes the
     * mapping of initialBrushSize, which the seek bar starts at (its first value is the tool's size).
     */
    fun updateBrushSize(progress: Double) {
        currentBrushSize = progress.roundToInt() / 100f
        // Uses the same mapping as initialBrushSize, e.g. progress 57.6 rounds to 58 and gives (58
        // - 1) * 33 + 1 = 1882, then 18.82.
        currentNormalBrushSize = ((progress.roundToInt() - 1) * 33f + 1) / 100f
        effectManager.setBrushSize(currentNormalBrushSize.toRenderBrushSize())
    }

    /** Shows the brush at the seek bar's size in the middle of the surface while it is dragged. */
    fun drawPreviewPoint(progress: Double) {
        // Uses the seek bar's progress directly rather than currentBrushSize, because
        // updateBrushSize may not have run for this value yet.
        gestureItemHolder.setCurrentItem(
            GestureItem.MaskCenteredItem(progress.roundToInt() / 100f, currentBrushOpacity, currentBrushSoftness, BrushConfigType.SIZE)
        )
    }

    fun updateBrushOpacity(progress: Double) {
        currentBrushOpacity = progress.roundToInt() / 100f
        effectManager.setBrushOpacity(currentBrushOpacity)
        // The preview uses the unscaled currentBrushSize and tags the item OPACITY, so the UI can
        // tell which slider is being shown.
        gestureItemHolder.setCurrentItem(
            GestureItem.MaskCenteredItem(currentBrushSize, currentBrushOpacity, currentBrushSoftness, BrushConfigType.OPACITY)
        )
    }

    fun updateBrushSoftness(progress: Double) {
        currentBrushSoftness = progress.roundToInt() / 100f
        effectManager.setBrushSoftness(currentBrushSoftness)
        gestureItemHolder.setCurrentItem(
            GestureItem.MaskCenteredItem(currentBrushSize, currentBrushOpacity, currentBrushSoftness, BrushConfigType.SOFTNESS)
        )
    }

    /** The seek bar was released: the brush preview goes away. */
    fun onSeekBarChanged() {
        gestureItemHolder.resetCurrentItem()
    }

    /**
     * The mask effect manager over originalImage, starting from initialMask with the initial brush
     * and reading the zoom from zoomManager.
     */
    protected fun createMaskEffectManager(originalImage: Bitmap, maskColor: Bitmap, maskType: MaskType): MaskEffectManager =
        MaskEffectManagerImpl(
            originalImage,
            initialMask.image,
            maskColor,
            initialBrushSize.toRenderBrushSize(),
            initialBrushOpacity,
            initialBrushSoftness,
            DEFAULT_BRUSH_TYPE.toShadersType(),
            SurfaceZoomGetter(zoomManager),
            renderersManager._effectManager!!,
            maskType,
        )

    open fun init() {
        // The result renderer is made active before the effect manager initialises.
        renderersManager.setActiveRenderer(RendererType.RESULT_RENDERER)
        effectManager.init()

        surfaceView.setOnTouchListener(movementTouchListener)

        gestureItemHolder.resetCurrentItem()

        // Hides any brush preview as soon as a zoom gesture starts.
        zoomManager._binding?.mainViewZoomLayout?.setOnStartZoomListener {
            gestureItemHolder.resetCurrentItem()
        }
    }

    final override fun onCleared() {
        // Swap in a no-op zoom listener so the fragment no longer calls back into this model
        zoomManager._binding?.mainViewZoomLayout?.setOnStartZoomListener { }
        super.onCleared()
    }

    /**
     * Any other action drops the painted mask; in every case the surface renderer is restored with
     * onDone, and the history is cleared.
     */
    open fun onExit(action: EditorAction, onDone: () -> Unit) {
        if (action == EditorAction.APPLY) {
            saveMask(effectManager.getMask())
        }
        this.renderersManager.setActiveRenderer(RendererType.SURFACE_RENDERER, false, onDone)
        historyManager.clear()
    }

    companion object {

        @JvmStatic
        fun Float.toRenderBrushSize(): Float {
            val widthInPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                7f,
                Resources.getSystem().displayMetrics
            ).roundToInt()

            return this * widthInPx.toFloat() / 2f /
                    Resources.getSystem().displayMetrics.widthPixels.toFloat()
        }

        @JvmStatic
        fun BrushInstrumentType.toShadersType() = when (this) {
            BrushInstrumentType.BRUSH -> MasksInstrumentType.BRUSH
            BrushInstrumentType.ERASER -> MasksInstrumentType.ERASER
        }

        @JvmField
        val DEFAULT_BRUSH_TYPE = BrushInstrumentType.BRUSH

        @JvmField
        val DEFAULT_BRUSH_CONFIG = BrushConfigType.SIZE
    }
}
