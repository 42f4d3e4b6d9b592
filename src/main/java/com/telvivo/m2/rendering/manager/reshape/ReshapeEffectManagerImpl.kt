package com.telvivo.m2.rendering.manager.reshape

import android.graphics.Bitmap

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import com.telvivo.m2.rendering.effect.ZoomGetter
import com.telvivo.m2.rendering.effect.reshape.ReshapeEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.model.config.ReshapeRenderTool

class ReshapeEffectManagerImpl(
    originalImage: Bitmap,
    private val mainEffectManager: MainEffectManagerImpl,
    initialTool: ReshapeRenderTool,
    zoomGetter: ZoomGetter,
    frameListener: EffectDrawerFrameListener<Any>
) : Releasable {

    /**
     * The drawer is sized to the source bitmap's pixel width and height, and it also receives that
     * bitmap.
     */
    private val effectDrawer = ReshapeEffectDrawer(
        originalImage.width,
        originalImage.height,
        originalImage,
        initialTool,
        zoomGetter,
        frameListener
    )

    /**
     * The drawer's resources are freed first, and then the main manager's drawer slot is cleared
     * to null.
     */
    override fun release() {
        effectDrawer.release()
        mainEffectManager.setEffectDrawer(null)
    }
}
