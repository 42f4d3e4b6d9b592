/*
 * Draws either the latest result frame or the original bitmap as a textured quad onto the default
 * framebuffer, and hands out a ResultPixelReader for capture. setResultFrame stores an external
 * OES texture frame, setOriginalTexture swaps the 2D texture of the original, and onDrawFrame
 * picks between them on every frame before calling the base renderer. pixelBuffer, surfaceWidth
 * and surfaceHeight are state shared with ResultPixelReader. All GLES calls here need the
 * renderer's GL context to be current.
 */
package com.telvivo.m2.rendering.renderer

import android.graphics.Bitmap
import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.telvivo.m2.rendering.effect.FrameListenerCreator
import com.telvivo.m2.rendering.effect.ResultDrawer
import com.telvivo.m2.rendering.model.TextureFrame
import com.telvivo.m2.utilities.TextureHelper
import java.nio.ByteBuffer
import javax.microedition.khronos.opengles.GL10

class ResultRendererImpl(
        private val original: Bitmap
) : ResultRenderer() {

    /**
     * A non-null listener gets a ResultPixelReader bound to this renderer; a null listener yields
     * null.
     */
    override val frameListenerCreator = FrameListenerCreator {
        it?.let { ResultPixelReader(this, it) }
    }
    /**
     * These start at 0 and must hold the surface size before a capture, because ResultPixelReader
     * sizes both glReadPixels and its bitmaps from them, and Bitmap.createBitmap rejects a width
     * or height of 0.
     */
    var surfaceWidth: Int = 0
    var surfaceHeight: Int = 0

    /**
     * Must be assigned before the first capture, with room for surfaceWidth × surfaceHeight × 4
     * bytes; for example, 1080 × 1920 needs 8,294,400 bytes.
     */
    lateinit var pixelBuffer: ByteBuffer
    var isDrawOriginal: Boolean = false
    private var resultFrame: TextureFrame? = null

    /**
     * Created on first access with no locking, so that first access must come from a single
     * thread; its programs, textures and buffers feed drawTexture.
     */
    val resultDrawer by lazy(LazyThreadSafetyMode.NONE) { ResultDrawer(original) }

    override fun release() {
        resultDrawer.release()
    }

    override fun setOriginalTexture(image: Bitmap?) {
        // A null image is ignored, and the current texture stays in use.
        image ?: return
        // The previous texture is deleted before a new one is created, so each swap frees the old
        // GL texture.
        GLES20.glDeleteTextures(1, intArrayOf(resultDrawer.originalTexture), 0)
        resultDrawer.originalImage = image
        resultDrawer.originalTexture = TextureHelper.createTexture(image)
    }

    override fun setResultFrame(resultFrame: TextureFrame?) {
        this.resultFrame = resultFrame
    }

    override fun onDrawFrame(gl: GL10) {
        val resultFrame = this.resultFrame
        // The local copy lets the null check and the use read the same value; the original is
        // drawn when isDrawOriginal is set or no result frame exists.
        if (!isDrawOriginal && resultFrame != null) {
            // Result frames are external OES textures, so they need the external program and the
            // GL_TEXTURE_EXTERNAL_OES target.
            drawTexture(resultDrawer.externalProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, resultFrame.textureId)
        } else {
            drawTexture(resultDrawer.originalProgram, GLES20.GL_TEXTURE_2D, resultDrawer.originalTexture)
        }
        // Runs only after the quad has been drawn for this frame.
        super.onDrawFrame(gl)
    }

    // Draws the quad with the given texture into the default framebuffer.
    private fun drawTexture(program: Int, textureTarget: Int, textureId: Int) {
        // Locations are looked up by name on every call, so both programs must declare aPosition,
        // aTexCoord and uOriginalTexture.
        val positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord")
        val textureLocation = GLES20.glGetUniformLocation(program, "uOriginalTexture")
        // Binding framebuffer 0 sends this draw to the window surface even if another framebuffer
        // was left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glUseProgram(program)
        GLES20.glEnableVertexAttribArray(positionLocation)
        // glVertexAttribPointer reads from the buffer's current position, so the position is reset
        // to 0 first; a stride of 8 is two 4-byte floats per vertex.
        resultDrawer.vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, resultDrawer.vertexBuffer)
        // The sampler reads texture unit 0, and the texture is bound to that unit next.
        GLES20.glUniform1i(textureLocation, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(textureTarget, textureId)
        resultDrawer.textureBuffer.position(0)
        // A stride of 0 means tightly packed, which here equals 8 bytes for two floats.
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, resultDrawer.textureBuffer)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        // Six unsigned-short indices from indexBuffer are drawn as one triangle strip.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, resultDrawer.indexBuffer)
        // Both arrays are disabled after the draw, so later draws that don't set them find no
        // attribute array left enabled.
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
    }

}
