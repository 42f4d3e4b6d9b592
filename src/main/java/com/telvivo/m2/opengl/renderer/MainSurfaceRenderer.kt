/*
 * Draws the editable image through the current grid and can read the rendered surface back into a
 * Bitmap. CombinedRenderer sets the draw frame and the three grids once a GL context exists, and
 * sets the surface size and pixel buffer on each size change; until then the grids are empty
 * placeholders. Each frame passes this renderer to baseDrawFrame before the base renderer's own
 * frame handling. Rotation, scale and pan only take effect when the current grid is a
 * BackgroundGrid.
 */
package com.telvivo.m2.opengl.renderer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import com.telvivo.m2.opengl.shapes.BackgroundGrid
import com.telvivo.m2.opengl.shapes.BaseGrid
import com.telvivo.m2.opengl.shapes.EmptyGrid
import com.telvivo.m2.opengl.view.drawframe.BaseDrawFrame
import com.telvivo.m2.opengl.view.drawframe.SimpleRenderFrame
import com.telvivo.m2.rendering.effect.FrameListenerCreator
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.renderer.BaseRenderer
import com.telvivo.m2.rendering.renderer.DrawFrameListener
import java.nio.ByteBuffer
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

class MainSurfaceRenderer(
    val initialImage: Bitmap,
    val currentImage: Bitmap,
    val mainGridSources: ShadersSources
) : BaseRenderer() {

    var surfaceWidth = 0
    var surfaceHeight = 0
    /**
     * Sized by CombinedRenderer to width*height*4 bytes; it must be set before any readback uses
     * it.
     */
    lateinit var pixelBuffer: ByteBuffer

    var baseDrawFrame: BaseDrawFrame = SimpleRenderFrame()
    var currentMainGrid: BaseGrid = EmptyGrid()
    var mainGridCopy: BaseGrid = EmptyGrid()
    var chapterGridCopy: BaseGrid = EmptyGrid()


    /**
     * Frees the current grid's resources but keeps the reference, so the caller must replace
     * currentMainGrid right after, as ReadResultListener does.
     */
    fun deleteGrid() {
        currentMainGrid.release()
    }

    override fun onDrawFrame(gl: GL10) {
        baseDrawFrame.drawFrame(this)
        super.onDrawFrame(gl)
    }

    /**
     * The listener built here reads pixels from the current EGL context, so it only works on the
     * GL thread during rendering.
     */
    override val frameListenerCreator = FrameListenerCreator { listener ->
        DrawFrameListener {
            // clear resets the position to 0 and the limit to capacity, so glReadPixels can fill
            // the whole buffer.
            pixelBuffer.apply {
                clear()
                rewind()
            }
            val egl = EGLContext.getEGL() as EGL10
            val gl = egl.eglGetCurrentContext().gl as GL10
            gl.glReadPixels(
                0, 0, surfaceWidth, surfaceHeight,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer
            )
            // Rewound so the copy starts at the first pixel; the copy moves the position again,
            // hence the second rewind.
            pixelBuffer.rewind()
            val bitmapSource =
                Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888)
            bitmapSource.copyPixelsFromBuffer(pixelBuffer)
            pixelBuffer.rewind()
            // glReadPixels returns rows bottom-up. Mirroring and then rotating by 180 degrees is a
            // vertical flip: a point (x, y) goes to (-x, y) and then to (x, -y), so the Bitmap
            // ends up top-down.
            val matrix = Matrix().apply {
                postScale(-1f, 1f)
                postRotate(180f)
            }
            val bitmap = Bitmap.createBitmap(
                bitmapSource, 0, 0,
                surfaceWidth, surfaceHeight, matrix, false
            )
            // With a null listener the bitmap is built but not delivered.
            listener?.onRead(bitmap)
        }
    }

    /**
     * The grid is copied into a local so the smart cast holds; for any other grid type the call
     * does nothing, as in setScale and setMovementSpan.
     */
    fun setRotation(rotateAngle: Float) {
        val grid = currentMainGrid
        if (grid is BackgroundGrid) {
            grid.rotateAngle = rotateAngle
        }
    }

    fun setScale(scale: Float) {
        val grid = currentMainGrid
        if (grid is BackgroundGrid) {
            grid.scale = scale
        }
    }

    fun setMovementSpan(mousePosX: Float, mousePosY: Float) {
        val grid = currentMainGrid
        if (grid is BackgroundGrid) {
            grid.apply {
                this.mousePosX = mousePosX
                this.mousePosY = mousePosY
            }
        }
    }
}
