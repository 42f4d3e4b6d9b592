/*
 * Runs mask editing for the background category on top of BaseMaskViewModel. The starting mask and
 * source image are read from the background session. The mask effect manager is built from that
 * image and the supplied mask colour bitmap. Edited masks are written back by replacing the mask
 * in the current session.
 */
package com.telvivo.m2.model.mask

import android.app.Application
import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.data.manager.session.BackgroundSessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.mask.MaskEffectManager
import com.telvivo.m2.rendering.model.MaskType

class BackgroundMaskViewModel(
    application: Application,
    resourceProvider: ResourceProvider,
    private val sessionManager: BackgroundSessionManager,
    gestureItemHolder: GestureItemHolder,
    private val renderersManager: RenderersManager,
    surfaceHolder: SurfaceHolder,
    dispatcherProvider: DispatcherProviderImpl,
    private val maskColor: Bitmap
) : BaseMaskViewModel(
    application = application,
    resourceProvider = resourceProvider,
    renderersManager = renderersManager,
    surfaceHolder = surfaceHolder,
    gestureItemHolder = gestureItemHolder,
    dispatcherProvider = dispatcherProvider,
    category = EditorCategoryTypes.BACKGROUND
) {

    /**
     * Read once when the view model is constructed, so later session changes do not alter it.
     */
    override val initialMask = sessionManager.getSession().mask

    /**
     * Built on first access only; NONE mode skips locking, so the first access must not race from
     * two threads.
     */
    override val effectManager: MaskEffectManager by lazy(LazyThreadSafetyMode.NONE) {
        createMaskEffectManager(sessionManager.getSession().originalImageData.image, maskColor, MaskType.BACKGROUND)
    }

    /**
     * Base setup runs first, then zoom is enabled and its listener is bound to the background
     * category.
     */
    override fun init() {
        super.init()
        zoomManager.apply {
            enableZoom()
            configureZoomListener(EditorCategoryTypes.BACKGROUND, false)
        }
    }

    /**
     * Copies the session with only the mask replaced; if currentSession is null, the safe call
     * leaves it null and the mask is dropped.
     */
    override fun saveMask(mask: MaskData) {
        sessionManager.currentSession = sessionManager.currentSession?.copy(mask = mask)
    }

    /**
     * Bundles the dependencies needed to construct this view model in one object.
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
}
