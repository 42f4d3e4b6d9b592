/*
 * Edits body-tool masks: it takes the starting mask from the body session for the active tool,
 * draws it through a BODY mask effect manager over the original image, and stores edited masks
 * back under the same tool. The zoom state is captured at construction and, on APPLY, restored
 * before exit passes to the base class.
 */
package com.telvivo.m2.model.mask

import android.app.Application
import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.BodySessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.category.SurfaceZoomGetter
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.mask.MaskEffectManager
import com.telvivo.m2.rendering.manager.mask.MaskEffectManagerImpl
import com.telvivo.m2.rendering.model.MaskType

class BodyMaskViewModel(
    application: Application,
    resourceProvider: ResourceProvider,
    val sessionManager: BodySessionManager,
    gestureItemHolder: GestureItemHolder,
    val renderersManager: RenderersManager,
    surfaceHolder: SurfaceHolder,
    dispatcherProvider: DispatcherProviderImpl,
    val maskColor: Bitmap,
) : BaseMaskViewModel(application, resourceProvider, renderersManager, surfaceHolder, gestureItemHolder, dispatcherProvider, EditorCategoryTypes.BODY) {

    /**
     * Only BODY_MUSCLES and BODY_PUSH_UP have stored masks; other tools, a null session or a null
     * stored mask all fall back to a blank 1x1 ARGB_8888 bitmap, so the mask is never null.
     */
    override val initialMask: MaskData = with(sessionManager) {
        when (activeTool) {
            EditorToolTypes.BODY_MUSCLES -> currentSession?.musclesMask
            EditorToolTypes.BODY_PUSH_UP -> currentSession?.pushUpMask
            else -> null
        } ?: MaskData(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    }

    /**
     * Evaluated once during construction, so it keeps the real zoom, pan and zoom offset from that
     * moment for onExit to restore.
     */
    val originalState = ZoomState(zoomManager.getRealZoom(), zoomManager.getPan(), zoomManager.zoomOffset)

    /**
     * Built on first access without synchronization, so the first read must come from one thread,
     * and the renderers' effect manager must already exist, because the !! throws otherwise.
     */
    override val effectManager: MaskEffectManager by lazy(LazyThreadSafetyMode.NONE) {
        MaskEffectManagerImpl(
            sessionManager.getSession().originalImageData.image,
            initialMask.image,
            maskColor,
            initialBrushSize.toRenderBrushSize(), initialBrushOpacity, initialBrushSoftness,
            DEFAULT_BRUSH_TYPE.toShadersType(), SurfaceZoomGetter(zoomManager),
            renderersManager._effectManager!!,
            MaskType.BODY
        )
    }

    override fun onExit(action: EditorAction, onDone: () -> Unit) {
        // Only APPLY moves the view, to the saved zoom plus its correction at the saved pan; for
        // example, zoom 2.0 with correction 0.5 targets 2.5.
        if (action == EditorAction.APPLY) originalState.run { zoomManager.moveTo(zoomValue + zoomCorrection, panValue) }
        super.onExit(action, onDone)
    }

    override fun saveMask(mask: MaskData) {
        // Mirrors initialMask: a null activeTool counts as UNDEFINED and leaves the session
        // unchanged, and a null session stays null.
        sessionManager.currentSession = when (sessionManager.activeTool ?: EditorToolTypes.UNDEFINED) {
            EditorToolTypes.BODY_MUSCLES -> sessionManager.currentSession?.copy(musclesMask = mask)
            EditorToolTypes.BODY_PUSH_UP -> sessionManager.currentSession?.copy(pushUpMask = mask)
            else -> sessionManager.currentSession
        }
    }

    /**
     * Groups the dependencies needed to build this view model without constructing it.
     */
    class FactoryBuilder(
        val application: Application,
        val maskColor: Bitmap,
        val dispatcherProvider: DispatcherProviderImpl,
        val sessionManager: GeneralSessionManager,
        val gestureItemHolder: GestureItemHolder,
        val surfaceHolder: SurfaceHolder,
        val renderersManager: RenderersManager,
        val resourceProvider: ResourceProvider,
    )
}
