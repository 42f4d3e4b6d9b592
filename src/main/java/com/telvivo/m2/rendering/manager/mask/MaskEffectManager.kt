/*
 * Declares the editing surface for a painted mask: brush and instrument settings, stroke input,
 * reading and replacing the mask image, toggling the original view, and release through
 * Releasable.
 */
package com.telvivo.m2.rendering.manager.mask

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import com.telvivo.m2.rendering.model.MasksInstrumentType

interface MaskEffectManager : Releasable {

    fun init()

    fun setDrawOriginal(drawOriginal: Boolean)

    fun activateInstrument(type: MasksInstrumentType)

    fun setTouchData(data: TouchData)

    /**
     * This overload also passes a listener that receives Bitmap frames from the effect drawer.
     */
    fun setTouchData(data: TouchData, listener: EffectDrawerFrameListener<Bitmap>)

    fun getMask(): MaskData

    fun setMask(mask: MaskData)

    fun setBrushOpacity(brushOpacity: Float)

    fun setBrushSize(brushSize: Float)

    fun setBrushSoftness(brushSoftness: Float)

}
