/*
 * Installs a read-back Bitmap as the new source of the target renderer, then makes the target
 * active and asks for a redraw. The texture work is queued onto the GL thread, while the renderer
 * switch, the render request and onDone run at once on the calling thread.
 */
package com.telvivo.m2.opengl.renderer

import android.graphics.Bitmap
import com.telvivo.m2.opengl.shapes.MainGrid
import com.telvivo.m2.rendering.renderer.BaseRenderer
import com.telvivo.m2.rendering.renderer.BitmapReaderListener
import com.telvivo.m2.rendering.renderer.ResultRenderer

class ReadResultListener(
    private val renderer: CombinedRenderer,
    private val target: BaseRenderer,
    private val onDone: () -> Unit,
) : BitmapReaderListener {

    override fun onRead(bitmap: Bitmap) {
        renderer._glSurfaceView!!.queueEvent {
            when (target) {

                is MainSurfaceRenderer -> target.run {
                    // The old grid is freed before it is replaced, so its resources are released.
                    deleteGrid()
                    currentMainGrid = MainGrid(bitmap, renderer.mainGridSources)
                }

                is ResultRenderer -> target.run {
                    setOriginalTexture(bitmap)
                    setResultFrame(null)
                }
            }
        }
        renderer.activeRenderer = target
        renderer._glSurfaceView!!.requestRender()
        onDone.invoke()
    }
}
