/*
 * Render frame that draws the grid, reads the surface into the renderer's pixel buffer with
 * glReadPixels, ends the screenshot and then notifies the frame callback.
 */
package com.telvivo.m2.opengl.view.drawframe

import com.telvivo.m2.opengl.callback.DrawFrameCallback
import com.telvivo.m2.opengl.renderer.BaseSurfaceRender
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

class ScreenShotRenderFrame(
    private val frameCallback: DrawFrameCallback
): BaseDrawFrame(frameCallback) {

    override fun drawFrame(renderer: BaseSurfaceRender) {
        renderer.elementGrid.draw()
        val width = renderer.surfaceWidth
        val height = renderer.surfaceHeight
        // clear sets position to zero and limit to capacity, so the read fills the buffer from its
        // start.
        renderer.pixelBuf.clear()
        renderer.pixelBuf.rewind()
        val egl = EGLContext.getEGL() as EGL10;
        val gl = egl.eglGetCurrentContext().gl as GL10
        // RGBA with unsigned bytes is four bytes per pixel, so a 1080 by 1920 surface needs at
        // least 8,294,400 bytes in pixelBuf.
        gl.glReadPixels(
            0,
            0,
            width,
            height,
            GL10.GL_RGBA,
            GL10.GL_UNSIGNED_BYTE,
            renderer.pixelBuf
        )
        renderer.elementGrid.draw()
        renderer.endScreenShot()
        frameCallback.activeFrameCallback()
    }

}
