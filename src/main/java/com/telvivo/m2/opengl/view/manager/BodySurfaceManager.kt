/*
 * Interface for body editing on the surface: setting up body tools from detection data, a body
 * mask and a grid holder, setting per-part strength and activation, and a skin-mask brush flow
 * with its own setup, instrument, size, save and mask calls.
 */
package com.telvivo.m2.opengl.view.manager

import android.graphics.Bitmap
import com.telvivo.m2.data.manager.MaskData
import com.telvivo.m2.core_common.model.detection.body.BodyPartType as BodyExtraType
import com.telvivo.m2.holder.GridHolder
import com.telvivo.m2.model.enums.BrushInstrumentType
import com.telvivo.m2.model.items.BodyDetectedData
import com.telvivo.m2.opengl.renderer.body.BodyRenderConfig
import com.telvivo.m2.opengl.shapes.BodyGrid
import com.telvivo.m2.ui.manager.SurfaceZoomManager

/**
 * Extends OriginalFilterActivator, so implementers also switch the original filter on and off.
 */
interface BodySurfaceManager : OriginalFilterActivator {

    fun initBodyTools(
        detectedData: BodyDetectedData,
        availableTools: Set<BodyRenderConfig>,
        maskBody: Bitmap,
        gridHolder: GridHolder<BodyGrid>,
    )

    /**
     * BodyExtraType is an import alias for BodyPartType, so body parts are chosen by that type.
     */
    fun setBodyToolMight(extraType: BodyExtraType, opacity: Int)

    fun activateBodyTool(extraType: BodyExtraType)

    fun initBodyMaskTools(
        skinMask: Bitmap,
        brushMode: BrushInstrumentType,
        brushSize: Float,
        zoomManager: SurfaceZoomManager
    )

    fun activateBodyBrushInstrument(type: BrushInstrumentType)

    fun setBodyBrushSize(size: Float)

    fun saveBodyBrushChanges()

    fun setBodySkinMask(maskData: MaskData)

    fun setBodyMusclesResult(musclesResult: Bitmap)

    /**
     * Suspending and nullable, so callers need a coroutine and must handle a null mask.
     */
    suspend fun getBodySkinMask(): Bitmap?

}
