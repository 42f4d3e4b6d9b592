package com.telvivo.m2.rendering.manager.reshape

import android.graphics.Bitmap

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.core_utils.offset_map.OffsetMapHelper
import com.telvivo.m2.core_utils.offset_map.ReadBufferType
import com.telvivo.m2.data.manager.history.OffsetMapData
import com.telvivo.m2.rendering.effect.EffectDrawerFrameListener
import com.telvivo.m2.rendering.effect.ZoomGetter
import com.telvivo.m2.rendering.effect.reshape.ReshapeEffectDrawer
import com.telvivo.m2.rendering.manager.MainEffectManagerImpl
import com.telvivo.m2.rendering.model.config.ReshapeRenderTool

class ReshapeEffectManagerImpl(
    originalImage: Bitmap,
    val mainEffectManager: MainEffectManagerImpl,
    initialTool: ReshapeRenderTool,
    zoomGetter: ZoomGetter,
    frameListener: EffectDrawerFrameListener<Any>
) : Releasable {

    /**
     * The drawer is sized to the source bitmap's pixel width and height, and it also receives that
     * bitmap.
     */
    internal val effectDrawer = ReshapeEffectDrawer(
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
    /**
     * Loads the saved map of an undo or redo step and has the drawer put it in place; a map
     * without a file resets the drawer to its last initial map.
     */
    internal fun onOffsetMapChanged(data: OffsetMapData) {
        effectDrawer.offsetMapData = data.uri.path?.let { path ->
            OffsetMapHelper.readOffsetMapBuffer(path, effectDrawer.scaledOffsetMapSize, ReadBufferType.FLOAT)
        }
        effectDrawer.renderState.value = ReshapeEffectDrawer.RenderState.ApplyOffsetMap
        mainEffectManager.draw()
    }

    override fun release() {
        effectDrawer.release()
        mainEffectManager.setEffectDrawer(null)
    }
}
