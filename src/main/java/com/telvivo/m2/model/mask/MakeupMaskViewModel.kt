/*
 * Handles the makeup lip mask on top of BaseMaskViewModel. The starting mask comes from the
 * session's lipsMask, edits are written back into a copy of the session, and the effect manager is
 * built lazily from the original image and maskColor. After the base init, face contour data gives
 * a zoom and an offset that frame the face, and these are applied to the zoom layout after a 500
 * ms delay. FactoryBuilder creates the view model through a ViewModelProvider and resolves the
 * makeup session manager from a general one.
 */
package com.telvivo.m2.model.mask

import android.app.Application
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.telvivo.m2.core_common.ext.getSize
import com.telvivo.m2.core_common.ext.toAbsolute
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.provider.DispatcherProviderImpl
import com.telvivo.m2.core_utils.ext.launchWithExceptionHandler
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.MakeupSessionManager
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.opengl.manager.RenderersManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.rendering.manager.mask.MaskEffectManager
import com.telvivo.m2.rendering.model.MaskType
import kotlin.math.min

/**
 * Маска губ для макияжа; при инициализации приближает изображение к лицу
 */
class MakeupMaskViewModel(
    application: Application,
    resourceProvider: ResourceProvider,
    private val sessionManager: MakeupSessionManager,
    gestureItemHolder: GestureItemHolder,
    private val renderersManager: RenderersManager,
    surfaceHolder: SurfaceHolder,
    dispatcherProvider: DispatcherProviderImpl,
    val maskColor : Bitmap
) : BaseMaskViewModel(
    application = application,
    resourceProvider = resourceProvider,
    renderersManager = renderersManager,
    surfaceHolder = surfaceHolder,
    gestureItemHolder = gestureItemHolder,
    dispatcherProvider = dispatcherProvider,
    category = EditorCategoryTypes.MAKEUP
) {

    override val initialMask = sessionManager.getSession().lipsMask

    override fun init() {
        super.init()

        // If there is no contour data, or the relative box below is empty, no zoom is scheduled,
        // but the base initialisation has already run.
        val contoursData = sessionManager.getSession().faceData?.contoursData ?: return
        viewModelScope.launchWithExceptionHandler(dispatcherProvider.Main) {
            val imageSize = sessionManager.getSession().originalImageData.image.getSize()
            val relativeBoundingBox = contoursData.relativeBoundingBox
            if (!relativeBoundingBox.isEmpty) {
                val faceRect = relativeBoundingBox.toAbsolute(imageSize)
                val currentImage = zoomManager.editorViewModel.currentImage
                val (viewWidth, viewHeight) = currentImage.width to currentImage.height
                // Отношение исходного изображения к текущему
                val scale = min(imageSize.width, imageSize.height).toFloat() / min(viewWidth, viewHeight)
                // Ширина лица, приведённая к изображению 512x512
                val normalizedFaceWidth = relativeBoundingBox.toAbsolute(Size(512, 512)).width().toFloat()
                // Example: a face 100 px wide at the 512 scale gives min(2, 1.8) = 1.8, and 150 px
                // gives about 1.33. A face 200 px or wider uses 1.18.
                val padding = if (normalizedFaceWidth < 200f) min(200f / normalizedFaceWidth, 1.8f) else 1.18f
                val targetWidth = faceRect.width() * padding
                val targetHeight = faceRect.height() * padding
                val scaledWidth = viewWidth * scale
                // Zoom is the view width in original pixels divided by the padded face width. For
                // example, scale 2, a 1000 px view and a 500 px target give 4.
                var zoom = scaledWidth / targetWidth
                val scaledHeight = viewHeight * scale
                val zoomY = scaledHeight / targetHeight
                // This is the angle as a fraction of a full turn (2π). Values under 0.3 leave the
                // zoom as it is, larger ones multiply it, and the 1.3 factor always applies.
                val angleFactor = contoursData.faceAngleRadians / 6.2831855f
                zoom = zoom * (if (angleFactor < 0.3f) 1f else angleFactor) * 1.3f
                val visibleWidth = scaledWidth / zoom
                // The visible area is measured in original pixels. Its height uses the
                // height-based zoom with the same angle and 1.3 factors.
                val visibleHeight = scaledHeight / (zoomY * (if (angleFactor < 0.3f) 1f else angleFactor) * 1.3f)
                // Centres the visible area on the face, then divides by scale to return to
                // current-image coordinates. The result is negated for moveTo.
                val left = (faceRect.exactCenterX() - visibleWidth / 2f) / scale
                val top = (faceRect.exactCenterY() - visibleHeight / 2f) / scale
                // The animation lasts 250 ms per unit of zoom: zoom 2 gives 500 ms, and zoom 4
                // would give 1000 ms, which is cut to 750.
                val duration = (250 * zoom).toLong().coerceAtMost(750L)
                val binding = zoomManager._binding!!
                binding.mainViewZoomLayout.setAnimationDuration(duration)
                // The delayed move reads the binding again with safe calls, so it does nothing if
                // the binding has been cleared by then.
                Handler(Looper.getMainLooper()).postDelayed({
                    zoomManager._binding?.mainViewZoomLayout?.moveTo(zoom, -left, -top, true)
                }, 500L)
            }
        }
    }

    override fun saveMask(mask: MaskData) {
        // The mask is stored in a copy of the current session. A null session stays null.
        sessionManager.currentSession = sessionManager.currentSession?.copy(lipsMask = mask)
    }

    /**
     * Built on first access without synchronisation, so only one thread may touch it.
     */
    override val effectManager: MaskEffectManager by lazy(LazyThreadSafetyMode.NONE) {
        createMaskEffectManager(sessionManager.getSession().originalImageData.image, maskColor, MaskType.MAKEUP)
    }

    class FactoryBuilder(
        val application: Application,
        val maskColor : Bitmap,
        val dispatcherProvider: DispatcherProviderImpl,
        val sessionManager: GeneralSessionManager,
        val gestureItemHolder: GestureItemHolder,
        val surfaceHolder: SurfaceHolder,
        val renderersManager: RenderersManager,
        val resourceProvider: ResourceProvider
    ) {

        fun build(): ViewModelProvider.Factory {
            return viewModelFactory {
                // Runs when the provider creates the instance, and only then resolves the
                // MakeupSessionManager.
                initializer {
                    MakeupMaskViewModel(
                        application = application,
                        resourceProvider = resourceProvider,
                        sessionManager = sessionManager.getCategorySessionManager(MakeupSessionManager::class),
                        gestureItemHolder = gestureItemHolder,
                        renderersManager = renderersManager,
                        surfaceHolder = surfaceHolder,
                        dispatcherProvider = dispatcherProvider,
                        maskColor = maskColor
                    )
                }
            }
        }
    }
}
