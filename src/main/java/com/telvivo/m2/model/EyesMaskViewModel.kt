/*
 * Runs the eyes mask editor. On construction it zooms the surface onto the selected face when face
 * points exist, picks a starting mask bitmap and passes it with the default brush to the eyes
 * surface manager. After that, each brush, instrument, save and mask call goes to the same
 * manager, and brush size changes also publish a rounded gesture item to the gesture holder. The
 * starting bitmap is kept so that initialMask can still return it after edits. FactoryBuilder
 * builds instances and needs the surface holder's eyes surface manager and zoom manager to be set
 * already.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.telvivo.m2.core_common.model.DispatcherProvider
import com.telvivo.m2.core_common.model.DispatcherProviderImpl
import com.telvivo.m2.core_utils.isNotDefaultBitmap
import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.MasksHolder
import com.telvivo.m2.holder.SelectedFaceHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.GestureItem
import com.telvivo.m2.opengl.view.manager.EyesSurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import kotlinx.coroutines.launch

class EyesMaskViewModel(
    resourceProvider: ResourceProvider,
    override val surfaceManager: EyesSurfaceManager,
    surfaceZoomManager: SurfaceZoomManager,
    selectedFaceHolder: SelectedFaceHolder,
    masksHolder: MasksHolder,
    private val gestureItemHolder: GestureItemHolder,
    dispatcherProvider: DispatcherProvider,
) : BaseMaskViewModel(
    surfaceManager,
    resourceProvider,
    EditorCategoryTypes.EYES
) {

    /**
     * Set once in init and never reassigned; initialMask wraps it in a new MaskBitmap on every
     * read.
     */
    private val initialBitmap: Bitmap

    init {
        val facePoints =
            selectedFaceHolder.facePointsFlow.value
        // Face points are read only once, at construction; when they are null no zoom is launched,
        // and the zoom itself runs later on the main dispatcher.
        facePoints?.let {
            viewModelScope.launch(dispatcherProvider.main) {
                surfaceZoomManager.zoomToFace(facePoints, 1.15f)
            }
        }

        val eyesMask = masksHolder.getMask(category)
        // Fall back to the detected eyes mask, or an empty 1x1 bitmap, when no usable mask is stored
        val savedMask = when {
            // A stored mask is used only when it is not the default placeholder bitmap and has not
            // been recycled.
            eyesMask.isNotDefaultBitmap && !eyesMask.isRecycled -> eyesMask
            else -> selectedFaceHolder.eyesDataFlow.value?.regularMask
                ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        initialBitmap = savedMask
        // Sets up the tools with the starting mask, the default brush and the current scale; the
        // default instrument is activated right after this call.
        surfaceManager.initEyesMaskTools(
            initialBitmap,
            DEFAULT_BRUSH_TYPE,
            _currentScale,
            surfaceZoomManager
        )
        surfaceManager.activateEyesBrushInstrument(DEFAULT_BRUSH_TYPE)
    }

    override val initialMask: MaskData
        get() = MaskData.MaskBitmap(initialBitmap)

    override suspend fun getMask(): Bitmap {
        return surfaceManager.getEyesMask()
    }

    override fun onChangeBrushSize(size: Float) {
        surfaceManager.setEyesBrushSize(size = size)
        // The slider size is turned into a fraction and scaled by 0.9, so 50 gives 0.45 and 100
        // gives 0.9.
        val gestureItemItem = GestureItem.RoundedMaskItem(size = size / 100f * 0.9f)
        gestureItemHolder.setCurrentItem(gestureItemItem)
    }

    override fun onSaveChanges() {
        surfaceManager.saveEyesBrushChanges()
    }

    override fun onSelectInstrument(type: BrushInstrumentType) {
        surfaceManager.activateEyesBrushInstrument(type = type)
    }

    override fun setMask(maskData: MaskData) {
        // Only bitmap masks are applied; any other kind of MaskData is ignored without error.
        if (maskData is MaskData.MaskBitmap) {
            surfaceManager.setEyesMask(mask = maskData)
        }
    }

    class FactoryBuilder(
        val resourceProvider: ResourceProvider,
        val surfaceHolder: SurfaceHolder,
        val selectedFaceHolder: SelectedFaceHolder,
        val masksHolder: MasksHolder,
        val gestureItemHolder: GestureItemHolder,
        val dispatcherProvider: DispatcherProviderImpl,
    ) {
        fun create(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                EyesMaskViewModel(
                    resourceProvider = resourceProvider,

                    surfaceManager = requireNotNull(surfaceHolder.eyesSurfaceManager),
                    surfaceZoomManager = requireNotNull(surfaceHolder.surfaceZoomManager),

                    selectedFaceHolder = selectedFaceHolder,
                    masksHolder = masksHolder,
                    gestureItemHolder = gestureItemHolder,
                    dispatcherProvider = dispatcherProvider,
                )
            }
        }
    }
}
