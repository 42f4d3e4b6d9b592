/*
 * Drives the hairstyle mask editor on top of BaseMaskViewModel and keeps one mask per mask type in
 * the hairstyle session's mask manager. The starting mask is the entry for the active type. A
 * lazily built effect manager is set up from it, the original image, the mask color and the brush
 * settings. saveMask stores each result under the active type and records which type last really
 * changed. The zoom seen at construction is restored when the edit is applied.
 */
package com.telvivo.m2.model.mask

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.HairStyleSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.EditorAction
import com.telvivo.m2.model.category.SurfaceZoomGetter
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.mask.MaskEffectManager
import com.telvivo.m2.rendering.manager.mask.MaskEffectManagerImpl
import com.telvivo.m2.rendering.model.MaskType

class HairstyleMaskViewModel(
    application: Application,
    resourceProvider: ResourceProvider,
    private val sessionManager: HairStyleSessionManager,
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
    EditorCategoryTypes.HAIRSTYLE
) {

    /**
     * With no stored mask for the active type, a 1x1 ARGB_8888 bitmap is used; it is not put into
     * masks, so the first save for that type always counts as a change.
     */
    override val initialMask = with(sessionManager.maskManager) {
        masks[activeMaskType] ?: MaskData(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    }

    /**
     * Snapshot of zoom, pan and zoom offset taken at construction; onExit reads it only for APPLY.
     */
    val originalState = ZoomState(zoomManager.getRealZoom(), zoomManager.getPan(), zoomManager.zoomOffset)

    /**
     * Built on first access with no synchronization, so that first access must stay on one thread;
     * the !! throws if the renderers manager has no effect manager then.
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
            // Adds the stored correction to the stored zoom; for example, zoom 2.0 with correction
            // 0.5 moves back to 2.5 at the saved pan.
            zoomManager.moveTo(
                originalState.zoomValue + originalState.zoomCorrection,
                originalState.panValue
            )
        }
        // Runs for every action and receives onDone; on APPLY it comes after the zoom move.
        super.onExit(action, onDone)
    }

    /**
     * When masks holds no entry for activeMaskType, the saved mask counts as a change.
     */
    override fun saveMask(mask: MaskData) {
        with (sessionManager.maskManager) {
            // Detect any real changes
            if (masks[activeMaskType]?.image?.sameAs(mask.image) != true) {
                lastChangedMaskType = activeMaskType
            }
            // Stored on every call, whether or not it changed.
            masks[activeMaskType] = mask
        }
    }

    /**
     * Carries the general session manager rather than the hairstyle one, which
     * HairstyleFactoryInitializer looks up from it.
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
