/*
 * Lip-mask editing view model for the makeup category. On construction it zooms to the lips when
 * face points are known, picks a starting mask, initializes the surface manager's makeup mask
 * tools with the default brush, and activates that brush. Later brush-size, instrument, save and
 * mask get/set calls are forwarded to the surface manager. FactoryBuilder produces the
 * ViewModelProvider.Factory that builds it from the holders.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.telvivo.m2.core_utils.isNotDefaultBitmap
import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.MasksHolder
import com.telvivo.m2.holder.SelectedFaceHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.GestureItem
import com.telvivo.m2.opengl.view.manager.MakeupSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.manager.SurfaceZoomManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MakeupMaskViewModel(
    resourceProvider: ResourceProvider,
    private val surfaceManager: MakeupSurfaceManager,
    surfaceZoomManager: SurfaceZoomManager,
    selectedFaceHolder: SelectedFaceHolder,
    private val gestureItemHolder: GestureItemHolder,
    masksHolder: MasksHolder,
) : BaseMaskViewModel(
    surfaceController = surfaceManager,
    resourceProvider = resourceProvider,
    category = EditorCategoryTypes.MAKEUP,
) {

    private val initialMask: Bitmap

    init {
        selectedFaceHolder.facePointsFlow.value?.let {
            // The zoom runs as a Main-dispatcher coroutine in viewModelScope, so it finishes after
            // init returns and is cancelled if the view model is cleared first.
            viewModelScope.launch(Dispatchers.Main) {
                surfaceZoomManager.zoomToLips(it)
            }
        }

        // Without a usable stored mask, fall back to the detected lips mask or an empty 1x1 bitmap
        val mask = masksHolder.getMask(category).let {
            // A stored mask is used only when isNotDefaultBitmap is true and the bitmap is not
            // recycled; a recycled bitmap cannot be drawn.
            if (!it.isNotDefaultBitmap() || it.isRecycled) {
                selectedFaceHolder.lipsMaskFlow.value ?: Bitmap.createBitmap(
                    1,
                    1,
                    Bitmap.Config.ARGB_8888
                )
            } else {
                it
            }
        }
        // Captured once, so getInitialMask returns the session's starting mask even after brush
        // edits change the surface's mask.
        initialMask = mask

        // currentScale is inherited from the base class; the same default brush type is activated
        // right after.
        surfaceManager.initMakeupMaskTools(
            initialMask,
            DEFAULT_BRUSH_TYPE,
            currentScale,
            surfaceZoomManager
        )
        surfaceManager.activateMakeupBrushInstrument(
            DEFAULT_BRUSH_TYPE
        )
    }

    /**
     * Reads the current lips mask back from the surface, including any unsaved brush strokes held
     * there.
     */
    override suspend fun getMask(): Bitmap = surfaceManager.getMakeupLipsMask()

    override fun getInitialMask(): MaskData = MaskData.MaskBitmap(initialMask)

    /**
     * Any MaskData other than MaskBitmap is ignored without error.
     */
    override fun setMask(maskData: MaskData) {
        (maskData as? MaskData.MaskBitmap)?.also { surfaceManager.setMakeupLipsMask(it) }
    }

    override fun onSaveChanges() {
        surfaceManager.saveMakeupBrushChanges()
    }

    override fun onChangeBrushSize(progress: Float) {
        surfaceManager.setMakeupBrushSize(progress)
        // Raw progress goes to the surface, but the gesture item gets a scaled fraction: progress
        // 50 gives 50/100*0.9 = 0.45, and 100 gives 0.9.
        GestureItem.RoundedMaskItem(progress / 100.0f * 0.9f)
            .also { gestureItemHolder.setCurrentItem(it) }
    }

    override fun onSelectInstrument(type: BrushInstrumentType) {
        surfaceManager.activateMakeupBrushInstrument(type)
    }

    class FactoryBuilder(
        private val resourceProvider: ResourceProvider,
        private val surfaceHolder: SurfaceHolder,
        private val selectedFaceHolder: SelectedFaceHolder,
        private val gestureItemHolder: GestureItemHolder,
        private val masksHolder: MasksHolder
    ) {

        /**
         * requireNotNull throws IllegalArgumentException if the surface holder has no makeup
         * surface manager or zoom manager when the factory creates the model.
         */
        fun create(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                MakeupMaskViewModel(
                    resourceProvider, requireNotNull(surfaceHolder.makeupSurfaceManager),
                    requireNotNull(surfaceHolder.surfaceZoomManager),
                    selectedFaceHolder,
                    gestureItemHolder,
                    masksHolder
                )
            }
        }
    }
}
