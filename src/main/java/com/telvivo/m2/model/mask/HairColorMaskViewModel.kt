/*
 * Drives the hair color mask editor on top of BaseMaskViewModel. The starting mask comes from the
 * hair color session, and a lazily built MaskEffectManagerImpl is set up from it, the original
 * image, the mask color and the initial brush settings. saveMask writes each finished mask back
 * into the session. The zoom state seen at construction is kept so that applying the edit returns
 * the view to it before the base exit logic runs.
 */
package com.telvivo.m2.model.mask

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.HairColorSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.category.SurfaceZoomGetter
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.mask.MaskEffectManager
import com.telvivo.m2.rendering.manager.mask.MaskEffectManagerImpl
import com.telvivo.m2.rendering.model.MaskType

class HairColorMaskViewModel(
    application: Application,
    resourceProvider: ResourceProvider,
    private val sessionManager: HairColorSessionManager,
    gestureItemHolder: GestureItemHolder,
    private val renderersManager: RenderersManager,
    surfaceHolder: SurfaceHolder,
    dispatcherProvider: DispatcherProviderImpl,
    private val maskColor: Bitmap
): BaseMaskViewModel(
    application,
    resourceProvider,
    renderersManager,
    surfaceHolder,
    gestureItemHolder,
    dispatcherProvider,
    EditorCategoryTypes.HAIR_COLOR
) {

    /**
     * Read once at construction; later calls to saveMask replace the session but do not change
     * this value.
     */
    override val initialMask = sessionManager.getSession().mask


    /**
     * Snapshot of zoom, pan and zoom offset taken at construction, before any gesture in this
     * editor can move the view; onExit reads it only for APPLY.
     */
    val originalState = ZoomState(zoomManager.getRealZoom(), zoomManager.getPan(), zoomManager.zoomOffset)


    /**
     * Built on first access with no synchronization, so that first access must stay on one thread;
     * the !! throws if the renderers manager has no effect manager at that moment.
     */
    override val effectManager: MaskEffectManager by lazy(LazyThreadSafetyMode.NONE) {
        MaskEffectManagerImpl(
            sessionManager.getSession().originalImageData.image,
            initialMask.image,
            maskColor,
            initialBrushSize.toRenderBrushSize(),
            initialBrushOpacity,
            initialBrushSoftness,
            DEFAULT_BRUSH_TYPE.toShadersType(),
            SurfaceZoomGetter(zoomManager),
            renderersManager._effectManager!!,
            MaskType.HAIR
        )
    }

    override fun onExit(action: EditorAction, onDone: () -> Unit) {
        if (action == EditorAction.APPLY) {
            // Adds the stored correction to the stored zoom, so a snapshot of zoom 1.5 and
            // correction 0.25 moves back to 1.75 at the saved pan.
            zoomManager.moveTo(
                originalState.zoomValue + originalState.zoomCorrection,
                originalState.panValue
            )
        }
        // Runs for every action and receives onDone; on APPLY it comes after the zoom move.
        super.onExit(action, onDone)
    }

    override fun saveMask(mask: MaskData) {
       // If currentSession is null, the safe call leaves it null and the mask is not kept;
       // otherwise the session is replaced by a copy that differs only in its mask.
       sessionManager.currentSession = sessionManager.currentSession?.copy(mask = mask)
    }

    /**
     * Carries the general session manager rather than the hair color one, which
     * HairColorFactoryInitializer looks up from it.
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
