/*
 * Wraps one MaskEffectDrawer, sized to the original image and given a shader set chosen by mask
 * type, and forwards editor calls to it. Each setter first writes a field on the drawer and then
 * asks the main effect manager to draw, so the new value is in place for that frame. init hands
 * the drawer to the render handler. Touch input is written into the drawer's mousePositions
 * buffer, and the drawer is marked pressed.
 */
package com.telvivo.m2.rendering.manager.mask

import android.graphics.Bitmap

import com.telvivo.m2.core_common.model.MaskData
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import com.telvivo.m2.rendering.effect.ZoomGetter
import com.telvivo.m2.rendering.effect.mask.MaskEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManager
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.model.DrawAfterType
import com.telvivo.m2.rendering.model.MaskType
import com.telvivo.m2.rendering.model.MasksInstrumentType
import com.telvivo.m2.rendering.sources.masks.backgroundMaskShaderSources
import com.telvivo.m2.rendering.sources.masks.eyesMaskShadersSources
import com.telvivo.m2.rendering.sources.masks.hairMaskShadersSources
import com.telvivo.m2.rendering.sources.masks.makeupMaskShadersSources
import com.telvivo.m2.rendering.sources.masks.bodyMaskShadersSources
import com.telvivo.m2.rendering.sources.masks.musclesMaskShadersSources
import com.otaliastudios.opengl.types.floatBuffer

internal class MaskEffectManagerImpl(
    originalImage: Bitmap,
    initialMask: Bitmap,
    maskColor: Bitmap,
    brushSize: Float,
    brushOpacity: Float,
    brushSoftness: Float,
    initialInstrumentType: MasksInstrumentType,
    zoomGetter: ZoomGetter,
    val mainEffectManager: MainEffectManager,
    maskType: MaskType
) : MaskEffectManager {

    /**
     * The viewport matches the original bitmap, so a 1080×1920 image gives a 1080×1920 viewport.
     */
    val effectDrawer: MaskEffectDrawer = MaskEffectDrawer(
        viewportWidth = originalImage.width,
        viewportHeight = originalImage.height,
        original = originalImage,
        initialMask = initialMask,
        maskColor = maskColor,
        brushOpacity = brushOpacity,
        brushSize = brushSize,
        brushSoftness = brushSoftness,
        initialInstrumentType = initialInstrumentType,
        zoomGetter = zoomGetter,
        sources = when(maskType) {
            // BACKGROUND, EYES, MAKEUP and MUSCLES reuse the body shader sources and replace only
            // mainSources through copy. BODY uses the body sources unchanged, and HAIR uses its
            // own set.
            MaskType.BACKGROUND -> bodyMaskShadersSources.copy(mainSources = backgroundMaskShaderSources)
            MaskType.BODY -> bodyMaskShadersSources
            MaskType.EYES -> bodyMaskShadersSources.copy(mainSources = eyesMaskShadersSources)
            MaskType.HAIR -> hairMaskShadersSources
            MaskType.MAKEUP -> bodyMaskShadersSources.copy(mainSources = makeupMaskShadersSources)
            MaskType.MUSCLES -> bodyMaskShadersSources.copy(mainSources = musclesMaskShadersSources)
        }
    )

    override fun init() {
        val drawAfter = DrawAfterType.LONG_SLEEP
        // mainEffectManager must be a MainEffectManagerImpl: any other implementation throws
        // ClassCastException here. The setters below call draw through the interface.
        val mainEffectManager = mainEffectManager as MainEffectManagerImpl
        // Initialize the drawer on the render thread
        mainEffectManager.sendByCallbackIfNecessary(mainEffectManager.renderHandler) {
            // arg1 carries the ordinal of LONG_SLEEP and obj carries the drawer, so the handler
            // receives both the draw-after mode and the drawer instance.
            it.sendMessage(it.obtainMessage(10, drawAfter.ordinal, -1, effectDrawer))
        }
    }

    override fun setDrawOriginal(drawOriginal: Boolean) {
        effectDrawer.drawOriginal = drawOriginal
        mainEffectManager.draw()
    }

    override fun activateInstrument(type: MasksInstrumentType) {
        effectDrawer.activeInstrumentType = type
        mainEffectManager.draw()
    }

    override fun setTouchData(data: TouchData) {
        effectDrawer.apply {
            // The stroke segment is packed as four floats (prevX, prevY, endX, endY). postData has
            // to be rewound before it is put, because otherwise its position sits at the end and
            // put copies nothing.
            val postData = floatBuffer(4)
                .put(data.prevX)
                .put(data.prevY)
                .put(data.endX)
                .put(data.endY)
            postData.rewind()
            // Rewinding mousePositions makes the segment overwrite its first four floats instead
            // of appending after earlier data.
            mousePositions.rewind()
            mousePositions.put(postData)
            pressed
                .set(true)
        }
        mainEffectManager.draw()
    }

    override fun setTouchData(data: TouchData, listener: EffectDrawerFrameListener<Bitmap>) {
        effectDrawer.apply {
            // The listener is stored on the drawer before draw() is requested, so it is already
            // attached for that frame.
            resultListener = listener
            // Single touch point: start and end are the same position
            val postData = floatBuffer(4)
                .put(data.endX)
                .put(data.endY)
                .put(data.endX)
                .put(data.endY)
            postData.rewind()
            mousePositions.rewind()
            mousePositions.put(postData)
            pressed
                .set(true)
        }
        mainEffectManager.draw()
    }

    override fun getMask(): MaskData {
        // The drawer's current maskResult is wrapped directly, with no copy made here.
        return MaskData(effectDrawer.maskResult)
    }

    override fun setMask(mask: MaskData) {
        val newValue = mask.image
        effectDrawer.apply {
            currentMask = newValue
            maskResult = newValue
            // currentMask and maskResult both get the same image, and this flag is raised before
            // draw() so the drawer sees that the mask changed.
            firstStartOrMaskChange = true
        }
        mainEffectManager.draw()
    }

    override fun setBrushOpacity(brushOpacity: Float) {
        effectDrawer.brushOpacity = brushOpacity
        mainEffectManager.draw()
    }

    override fun setBrushSize(brushSize: Float) {
        effectDrawer.brushSize = brushSize
        mainEffectManager.draw()
    }

    override fun setBrushSoftness(brushSoftness: Float) {
        effectDrawer.brushSoftness = brushSoftness
        mainEffectManager.draw()
    }

    override fun release() {
        TODO("RELEASE")
    }

}
