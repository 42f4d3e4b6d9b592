/*
 * Sets up a hair color mask editing session and passes brush actions on to the hair color surface
 * manager. On construction it chooses the starting mask. A stored category bitmap is used when it
 * is live and not the default bitmap, and the detected float buffer is used otherwise. When
 * nothing was detected, the mask stays a 1x1 placeholder and the surface tools are not
 * initialized. Brush size, instrument choice, saving and mask reads and writes each go straight to
 * the surface manager.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import com.telvivo.m2.core_utils.isNotDefaultBitmap
import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.holder.DetectedDataHolder
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.MasksHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.GestureItem
import com.telvivo.m2.opengl.view.manager.HairColorSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import java.nio.FloatBuffer

internal class HairColorMaskViewModel(
    resourceProvider: ResourceProvider,
    private val surfaceManager: HairColorSurfaceManager,
    surfaceZoomManager: SurfaceZoomManager,
    detectedDataHolder: DetectedDataHolder<*>,
    private val gestureItemHolder: GestureItemHolder,
    masksHolder: MasksHolder,
) : BaseMaskViewModel(surfaceManager, resourceProvider, EditorCategoryTypes.HAIR_COLOR) {

    /**
     * Starts as the 1x1 placeholder and is replaced only when detected data exists; initialMask
     * reads it.
     */
    private var initialMaskData: MaskData

    override val initialMask: MaskData
        get() = initialMaskData

    init {
        val defaultMaskData = MaskData.MaskBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        initialMaskData = defaultMaskData
        // The holder is star-projected, so its data is cast; a non-null value that is not a
        // FloatBuffer would throw ClassCastException.
        val buffer = detectedDataHolder.detectedData as FloatBuffer?
        if (buffer != null) {
            val categoryMask = masksHolder.getMask(category)
            // A stored mask is preferred over the raw buffer only if it is not the default bitmap
            // and not recycled, because a recycled bitmap cannot be drawn.
            val maskData = if (categoryMask.isNotDefaultBitmap() && !categoryMask.isRecycled) {
                MaskData.MaskBitmap(categoryMask)
            } else {
                MaskData.MaskBuffer(buffer)
            }
            initialMaskData = maskData
            surfaceManager.initHairColorMaskTools(
                maskData = maskData,
                startInstrument = DEFAULT_BRUSH_TYPE,
                currentScale = _currentScale,
                surfaceZoomManager = surfaceZoomManager
            )
            // Activates the same default instrument that was passed to initHairColorMaskTools.
            surfaceManager.activateHairColorBrushInstrument(DEFAULT_BRUSH_TYPE)
        }
    }

    override fun onChangeBrushSize(size: Float) {
        surfaceManager.setHairColorBrushSize(size)
        // Size acts as a percentage: size 50 gives radius 0.5, and the gesture item gets 0.9 × 0.5
        // = 0.45.
        val radius = size / 100f
        gestureItemHolder.currentItem = GestureItem.RoundedMaskItem(0.9f * radius)
    }

    override fun onSaveChanges() {
        surfaceManager.saveHairColorBrushChanges()
    }

    override fun onSelectInstrument(type: BrushInstrumentType) {
        surfaceManager.activateHairColorBrushInstrument(type)
    }

    override fun setMask(maskData: MaskData) {
        surfaceManager.setHairColorMask(maskData)
    }

    override suspend fun getMask(): Bitmap {
        return surfaceManager.getHairColorMask()
    }

    /**
     * Holds the initializer's dependencies; the surface managers are read from surfaceHolder when
     * the model is created, not stored here.
     */
    internal class FactoryBuilder(
        val resourceProvider: ResourceProvider,
        val surfaceHolder: SurfaceHolder,
        val hairDataHolder: DetectedDataHolder<FloatBuffer>,
        val gestureItemHolder: GestureItemHolder,
        val masksHolder: MasksHolder
    )
}
