/*
 * Runs the eyes-category mask editor on top of BaseMaskViewModel. It takes its starting mask from
 * the eyes session and lazily builds a mask effect manager over the session's original image. Each
 * saved mask is written back into the session. On init, if the session has face contours, it zooms
 * the surface to the face on the main dispatcher. FactoryBuilder only holds the dependencies
 * passed to it.
 */
package com.telvivo.m2.model.mask

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.manager.session.EyesSessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.model.category.SurfaceZoomGetter
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.mask.MaskEffectManager
import com.telvivo.m2.rendering.manager.mask.MaskEffectManagerImpl
import com.telvivo.m2.rendering.model.MaskType

class EyesMaskViewModel(
    application: Application,
    provider: ResourceProvider,
    private val sessionManager: EyesSessionManager,
    gestureItemHolder: com.telvivo.m2.holder.GestureItemHolder,
    private val renderersManager: RenderersManager,
    surfaceHolder: com.telvivo.m2.holder.SurfaceHolder,
    dispatcherProvider: DispatcherProviderImpl,
    private val maskColor : Bitmap
) : BaseMaskViewModel(application, provider, renderersManager, surfaceHolder, gestureItemHolder, dispatcherProvider,
    EditorCategoryTypes.EYES
) {

    /**
     * Read once when the view model is constructed, so later calls to saveMask do not change this
     * value.
     */
    override val initialMask: MaskData = sessionManager.getSession().mask

    /**
     * Creation waits until first access, so renderersManager._effectManager is read only then, and
     * the !! throws if it is still null at that point. NONE mode adds no locking, so the first
     * access must come from a single thread.
     */
    override val effectManager: MaskEffectManager by lazy(mode = LazyThreadSafetyMode.NONE) {
        MaskEffectManagerImpl(
            originalImage = sessionManager.getSession().originalImageData.image,
            initialMask = initialMask.image,
            maskColor = maskColor,
            initialBrushSize.toRenderBrushSize(),
            initialBrushOpacity,
            initialBrushSoftness,
            initialInstrumentType = DEFAULT_BRUSH_TYPE.toShadersType(),
            zoomGetter = SurfaceZoomGetter(zoomManager),
            mainEffectManager = renderersManager._effectManager!!,
            MaskType.EYES,
        )
    }

    override fun init() {
        super.init()
        // Without face contours no zoom is launched and the view stays as the base init left it.
        sessionManager.getSession().faceContoursData?.let {faceContoursData ->
            viewModelScope.launchWithExceptionHandler(dispatcherProvider.Main) {
                zoomManager.zoomToFace(faceContoursData, sessionManager.getSession().originalImageData.image.size)
            }

        }
    }

    override fun saveMask(mask: MaskData) {
        // If currentSession is null, the safe call leaves it null and the mask is dropped.
        sessionManager.currentSession = sessionManager.currentSession?.copy(mask = mask)
    }

    class FactoryBuilder(
        application: Application,

        internal val maskColor: Bitmap,

        internal val dispatcherProvider: DispatcherProviderImpl,
        internal val sessionManager: GeneralSessionManager,
        internal val gestureItemHolder: com.telvivo.m2.holder.GestureItemHolder,
        internal val surfaceHolder: com.telvivo.m2.holder.SurfaceHolder,
        internal val renderersManager: RenderersManager,
        internal val resourceProvider: ResourceProvider,
    ) {
        internal val application: Application = application
    }
}
