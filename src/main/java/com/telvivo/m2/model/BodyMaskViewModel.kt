/*
 * View model for the body category's mask editor that hands brush, mask and save actions to a body
 * surface manager. It loads the starting mask from the masks holder, sets up the body brush tools
 * and selects the default brush.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.holder.GestureItemHolder
import com.telvivo.m2.holder.MasksHolder
import com.telvivo.m2.holder.SurfaceHolder
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.GestureItem
import com.telvivo.m2.opengl.view.manager.BodySurfaceManager
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.manager.SurfaceZoomManager

class BodyMaskViewModel(
    resourceProvider: ResourceProvider,
    private val surfaceManager: BodySurfaceManager,
    surfaceZoomManager: SurfaceZoomManager,
    private val gestureItemHolder: GestureItemHolder,
    holder: MasksHolder
) : BaseMaskViewModel(surfaceManager, resourceProvider, EditorCategoryTypes.BODY) {

    /**
     * Must stay declared before the init block, because Kotlin runs property initializers and init
     * blocks in source order and the init block reads this bitmap.
     */
    private val initialMask: Bitmap = holder.getMask(category)

    init {
        // Gives the surface the starting mask, the default brush type, the base class's current
        // scale and the zoom manager before any brush instrument is activated.
        surfaceManager.initBodyMaskTools(initialMask, DEFAULT_BRUSH_TYPE, _currentScale, surfaceZoomManager)
        surfaceManager.activateBodyBrushInstrument(DEFAULT_BRUSH_TYPE)
    }

    /**
     * Wraps the bitmap fetched at construction, not the surface's current mask.
     */
    override fun getInitialMask(): MaskData = MaskData.MaskBitmap(initialMask)

    override fun setMask(maskData: MaskData) {
        // Any other MaskData kind is ignored without error.
        if (maskData is MaskData.MaskBitmap) {
            surfaceManager.setBodySkinMask(maskData)
        }
    }

    /**
     * Reads the mask back from the surface and may return null.
     */
    override suspend fun getMask(): Bitmap? = surfaceManager.getBodySkinMask()

    override fun onChangeBrushSize(size: Float) {
        surfaceManager.setBodyBrushSize(size)
        // Brush size is a percentage; the gesture preview uses 90% of it as a fraction
        val item = GestureItem.RoundedMaskItem(size / 100.0f * 0.9f)
        gestureItemHolder.setCurrentItem(item)
    }

    override fun onSaveChanges() {
        surfaceManager.saveBodyBrushChanges()
    }

    override fun onSelectInstrument(type: BrushInstrumentType) {
        surfaceManager.activateBodyBrushInstrument(type)
    }

    /**
     * Carries a resource provider, a surface holder, a gesture item holder and a masks holder as
     * read-only properties.
     */
    class FactoryBuilder(
        val resourceProvider: ResourceProvider,
        val surfaceHolder: SurfaceHolder,
        val gestureItemHolder: GestureItemHolder,
        val masksHolder: MasksHolder
    )
}
