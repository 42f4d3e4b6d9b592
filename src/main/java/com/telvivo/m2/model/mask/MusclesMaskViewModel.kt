/*
 * Edits a muscles mask for one editor tool, starting from the mask stored in the muscles session
 * for that tool or a blank 1x1 bitmap. The edited mask is written back to the session scaled to
 * the original image size. The zoom and pan read at construction are kept so that applying can
 * restore that view before the base class handles the exit. FactoryBuilder bundles the
 * dependencies MusclesViewModelInitializer uses to build it.
 */
package com.telvivo.m2.model.mask

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.MusclesSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.mask.MaskEffectManager
import com.telvivo.m2.rendering.model.MaskType
import kotlin.LazyThreadSafetyMode

class MusclesMaskViewModel(
    application: Application,
    resourceProvider: ResourceProvider,
    private val sessionManager: MusclesSessionManager,
    gestureItemHolder: GestureItemHolder,
    private val renderersManager: RenderersManager,
    surfaceHolder: SurfaceHolder,
    dispatcherProvider: DispatcherProviderImpl,
    private val maskColor: Bitmap,
    private val activeTool: EditorToolTypes
) : BaseMaskViewModel(
    application,
    resourceProvider,
    renderersManager,
    surfaceHolder,
    gestureItemHolder,
    dispatcherProvider,
    EditorCategoryTypes.MUSCLES
) {

    /**
     * Read while this object is being initialized, after the base class is set up, so it holds the
     * view as it was before any mask editing.
     */
    private val originalState =
        ZoomState(
            zoomValue = zoomManager.getRealZoom(),
            panValue = zoomManager.getPan(),
            zoomCorrection = zoomManager.zoomOffset
        )

    /**
     * Carries the general session manager rather than the muscles one; the initializer derives the
     * muscles manager from it.
     */
    class FactoryBuilder(
        val application: Application,
        val maskColor: Bitmap,
        val dispatcherProvider: DispatcherProviderImpl,
        val sessionManager: GeneralSessionManager,
        val gestureItemHolder: GestureItemHolder,
        val surfaceHolder: SurfaceHolder,
        val renderersManager: RenderersManager,
        val resourceProvider: ResourceProvider
    )

    /**
     * When the session holds no mask for activeTool, a 1x1 ARGB_8888 bitmap is the starting mask.
     */
    override val initialMask: MaskData = MaskData(
        sessionManager.getMask(activeTool)
            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    )

    /**
     * Created on first access; with NONE the lazy value has no guard against concurrent first
     * access.
     */
    override val effectManager: MaskEffectManager by lazy(LazyThreadSafetyMode.NONE) {
        createMaskEffectManager(sessionManager.getSession().originalImageData.image, maskColor, MaskType.MUSCLES)
    }

    override fun onExit(
        action: EditorAction,
        onDone: () -> Unit
    ) {
        // Only APPLY restores the view; the target adds zoomCorrection back, so a real zoom of 1.5
        // with a correction of 0.5 moves to 2.0.
        if (action == EditorAction.APPLY) {
            zoomManager.moveTo(
                zoom = originalState.zoomValue + originalState.zoomCorrection,
                point = originalState.panValue,
            )
        }
        // The base exit runs after the restore for every action.
        super.onExit(action, onDone)
    }

    override fun saveMask(mask: MaskData) {
        // Scale the mask back to the size of the original image
        val scaledMask = mask.image.let {
            val originalSize = sessionManager.getSession().originalImageData.image.size
            Bitmap.createScaledBitmap(it, originalSize.width, originalSize.height, true)
        }

        // The mask is stored only when history has an undo step; otherwise the session keeps its
        // earlier mask for this tool.
        if (historyManager.state.value.hasUndo)
            sessionManager.setMask(activeTool, scaledMask, true)
    }
}
