/*
 * Provides mask editing for the background category on top of BaseMaskViewModel, passing each
 * brush hook to the matching background call on BackgroundSurfaceManager. Construction picks the
 * starting mask. Only when detected data exists does it also set up the surface's mask tools with
 * that mask and activate the default brush. Otherwise the surface is left alone and the initial
 * mask stays a 1x1 bitmap.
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
import com.telvivo.m2.opengl.view.manager.BackgroundSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import java.nio.FloatBuffer

class BackgroundMaskViewModel(
    resourceProvider: ResourceProvider,
    private val surfaceManager: BackgroundSurfaceManager,
    surfaceZoomManager: SurfaceZoomManager,
    detectedDataHolder: DetectedDataHolder<FloatBuffer>,
    private val gestureItemHolder: GestureItemHolder,
    masksHolder: MasksHolder,
) : BaseMaskViewModel(surfaceManager, resourceProvider, EditorCategoryTypes.BACKGROUND) {

    private var initialMaskData: MaskData

    override val initialMask: MaskData
        get() = initialMaskData

    override suspend fun getMask(): Bitmap {
        return surfaceManager.getBackgroundMask()
    }

    override fun onChangeBrushSize(value: Float) {
        surfaceManager.setBackgroundBrushSize(value)
        // The gesture item size is a fraction of the slider value: 50 gives 50 / 100 * 0.9 = 0.45,
        // and 100 gives 0.9.
        val roundedMaskItem = GestureItem.RoundedMaskItem(value / 100f * 0.9f)
        gestureItemHolder.setCurrentItem(roundedMaskItem)
    }

    override fun onSaveChanges() = surfaceManager.saveBackgroundBrushChanges()

    override fun onSelectInstrument(type: BrushInstrumentType) {
        surfaceManager.activateBackgroundBrushInstrument(type)
    }

    override fun setMask(maskData: MaskData) {
        surfaceManager.setBackgroundMask(maskData)
    }

    init {
        // This placeholder stays the initial mask when no detected data exists, and saveMask then
        // records it as the before state.
        val noElementsMask = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        initialMaskData = MaskData.MaskBitmap(noElementsMask)
        val detectedData = detectedDataHolder.detectedData
        if (detectedData != null) {
            val maskBitmap = masksHolder.getMask(category)
            // A stored mask for this category is reused only if it passes isNotDefaultBitmap and
            // is not recycled; otherwise the mask starts from the detected buffer.
            initialMaskData = if (!isNotDefaultBitmap(maskBitmap) || maskBitmap.isRecycled) {
                MaskData.MaskBuffer(detectedData)
            } else {
                MaskData.MaskBitmap(maskBitmap)
            }
            // _currentScale already has its value here, because the base class constructor runs
            // before this init block.
            surfaceManager.initBackgroundMaskTools(
                initialMaskData,
                DEFAULT_BRUSH_TYPE,
                _currentScale,
                surfaceZoomManager,
            )
            // This brings the surface's active instrument in line with the starting value of
            // activeInstrumentFlow, which is the same DEFAULT_BRUSH_TYPE.
            surfaceManager.activateBackgroundBrushInstrument(DEFAULT_BRUSH_TYPE)
        }
    }

    class FactoryBuilder(
        val resourceProvider: ResourceProvider,
        val surfaceHolder: SurfaceHolder,
        val backgroundDataHolder: DetectedDataHolder<FloatBuffer>,
        val gestureItemHolder: GestureItemHolder,
        val masksHolder: MasksHolder,
    )
}
