/*
 * Routes AI-remove edits to an AiRemoveEffectDrawer built at the original image's size, installing
 * it into the shared MainEffectManagerImpl on init and detaching it on release. Every setter
 * changes drawer fields and then calls mainEffectManager.draw(), so the change is rendered in the
 * next frame. The reload flags tell the drawer which of the bitmaps it was just given are new.
 */
package com.telvivo.m2.rendering.manager.ai_remove

import android.graphics.Bitmap

import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import com.telvivo.m2.rendering.effect.ai_remove.AiRemoveEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl

class AiRemoveEffectManagerImpl(
    originalImage: Bitmap,
    private val mainEffectManager: MainEffectManagerImpl,
) : AiRemoveEffectManager {

    private val effectDrawer = AiRemoveEffectDrawer(
        originalImage,
        originalImage.width,
        originalImage.height,
    )

    override fun init() {
        mainEffectManager.setEffectDrawer(effectDrawer)
    }

    override fun release() {
        effectDrawer.release()
        // The drawer's own resources are freed first, then the main manager is told to stop using
        // any drawer by passing null.
        mainEffectManager.setEffectDrawer(null)
    }

    override fun setDrawOriginal(drawOriginal: Boolean) {
        effectDrawer.drawOriginal = drawOriginal
        mainEffectManager.draw()
    }

    override fun setDrawMask(mask: Bitmap) {
        effectDrawer.run {
            drawMask = mask
            reloadDrawMask = true
        }
        mainEffectManager.draw()
    }

    override fun setDrawMaskAndResult(
        drawMask: Bitmap,
        result: Bitmap,
        listener: () -> Unit,
    ) {
        effectDrawer.run {
            this.drawMask = drawMask
            reloadDrawMask = true
            resultImage = result
            // Any result mask from an earlier setResult is dropped and its reload turned off, so
            // this result is applied without a mask.
            resultMask = null
            reloadResultMask = false
            applyResult = true
            resultListener = EffectDrawerFrameListener { listener() }
        }
        mainEffectManager.draw()
    }

    override fun setResult(
        result: Bitmap,
        resultMask: Bitmap?,
        listener: () -> Unit,
    ) {
        effectDrawer.run {
            resultImage = result
            this.resultMask = resultMask
            // A reload is requested only when a mask is given; with null the drawer gets no mask
            // and no reload.
            reloadResultMask = resultMask != null
            applyResult = true
            resultListener = EffectDrawerFrameListener { listener() }
        }
        mainEffectManager.draw()
    }
}
