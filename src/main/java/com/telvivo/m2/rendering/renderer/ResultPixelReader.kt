/*
 * Captures the rendered frame as a Bitmap: each onDraw reads the framebuffer into the renderer's
 * shared pixelBuffer, copies it into a bitmap, flips it upright and hands the result to the
 * listener.
 */
package com.telvivo.m2.rendering.renderer

import android.graphics.Bitmap
import android.graphics.Matrix
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

class ResultPixelReader(
        private val impl: ResultRendererImpl,
        private val listener: BitmapReaderListener
): DrawFrameListener {
    override fun onDraw() {
        impl.pixelBuffer.clear()
        impl.pixelBuffer.rewind()
        // Uses whichever EGL context is current on the calling thread, so onDraw must run where
        // the renderer's GL context is current.
        val gl10 = (EGLContext.getEGL() as EGL10).eglGetCurrentContext().gl as GL10
        // GL reads rows from the lower-left origin, so the bottom row of the surface lands first
        // in the buffer.
        gl10.glReadPixels(0, 0, impl.surfaceWidth, impl.surfaceHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, impl.pixelBuffer)
        impl.pixelBuffer.rewind()
        val bitmap = Bitmap.createBitmap(impl.surfaceWidth, impl.surfaceHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(impl.pixelBuffer)
        impl.pixelBuffer.rewind()
        val matrix = Matrix()
        // Mirroring x and then rotating 180° maps (x, y) to (x, -y), a vertical flip that puts
        // GL's bottom row at the top of the bitmap.
        matrix.postScale(-1f,1f)
        matrix.postRotate(180f)
        val outCapture = Bitmap.createBitmap(bitmap, 0, 0, impl.surfaceWidth, impl.surfaceHeight, matrix, false)
        listener.onRead(outCapture)
    }
}
