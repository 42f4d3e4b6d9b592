/*
 * Renders the original bitmap through one shader program with a color-cube texture, a mask texture
 * and any number of extra textures, then copies the rendered viewport back into the CPU-side
 * buffer. Construction uploads the mask, or a 1x1 bitmap when the mask is already recycled, and
 * looks up uniform locations, so it needs a current GL context. On each draw, opacity,
 * originalFilter, extraGamma, cubeTexture and the extraTextures list are sent to the shader, so
 * any change to them takes effect on the next draw. After draw returns, buffer holds that frame's
 * pixels. release deletes the textures held here and the program.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.opengl.GLES20
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.ShortBuffer

internal class HairColorGrid(
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    original: Bitmap,
    mask: Bitmap,
    sources: ShadersSources,
    var opacity: Float,
) :
    BaseGrid(original) {

    /**
     * Holds four bytes per pixel for an RGBA, unsigned-byte read. For example, a 1080x1920
     * viewport needs 8,294,400 bytes.
     */
    val buffer: ByteBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
    private val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indexBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    private val ratioVector = RenderingHelper.getRatioVector(viewportWidth, viewportHeight, original.size)
    private val resolutionVector = RenderingHelper.getResolutionVector(viewportWidth, viewportHeight)

    // A recycled mask is replaced by a 1x1 placeholder bitmap
    private val maskResolutionVector: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        val maskBitmap = if (mask.isRecycled) Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) else mask
        // This is evaluated on the first draw rather than at construction, and without locking, so
        // it must only be read from the GL thread. flip leaves position 0 and limit 2, so a
        // 512x256 mask yields (512.0, 256.0).
        FloatBuffer.allocate(2).apply {
            position(0)
            put(maskBitmap.width.toFloat())
            put(maskBitmap.height.toFloat())
            flip()
        }
    }

    var cubeTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    private val maskTexture = GlUtils.createTextureObject(
        if (mask.isRecycled) Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) else mask
    )
    /**
     * Textures added here are bound in list order and deleted by release, so this list owns them.
     */
    val extraTextures = ArrayList<TextureObject>()
    var originalFilter = -1
    var extraGamma = 1.0961115f

    private val program = ShaderHelper.createAndLinkProgram(sources)
    private val positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
    private val cubeTextureHandle = GLES20.glGetUniformLocation(program, "uCubeTexture")
    private val maskTextureHandle = GLES20.glGetUniformLocation(program, "uMaskTexture")
    private val imageResolutionHandle = GLES20.glGetUniformLocation(program, "uImageResolution")
    private val maskResolutionHandle = GLES20.glGetUniformLocation(program, "uMaskResolution")
    private val originalFilterHandle = GLES20.glGetUniformLocation(program, "uOriginalFilter")
    private val extraGammaHandle = GLES20.glGetUniformLocation(program, "uExtraGamma")
    private val opacityHandle = GLES20.glGetUniformLocation(program, "uOpacity")

    override fun draw() {
        GLES20.glUseProgram(program)
        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
        GlUtils.setupSampler(1, cubeTextureHandle, cubeTexture)
        GlUtils.setupSampler(2, maskTextureHandle, maskTexture)

        // Extra textures use the texture units after the three fixed samplers
        for ((index, textureObject) in extraTextures.withIndex()) {
            // The location is looked up on every draw because the list can change. Entry i uses
            // texture unit 3 + i, so two extras take units 3 and 4, and the total must stay within
            // the device's texture-unit limit.
            val handle = GLES20.glGetUniformLocation(program, "uExtraTextures[$index]")
            GlUtils.setupSampler(3 + index, handle, textureObject)

        }

        textureBuffer.position(0)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform2fv(imageResolutionHandle, 1, resolutionVector)
        GLES20.glUniform2fv(maskResolutionHandle, 1, maskResolutionVector)
        GLES20.glUniform1i(originalFilterHandle, originalFilter)
        GLES20.glUniform1f(extraGammaHandle, extraGamma)

        GLES20.glUniform1f(opacityHandle, opacity)
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        // The buffer is rewound so glReadPixels writes from byte 0 over the previous frame. The
        // read comes after glDrawElements so it captures this draw's output.
        buffer.rewind()
        GLES20.glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        disableVertexAttribArrays(positionHandle, textureCoordinateHandle)
    }

    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(cubeTexture)
        GlUtils.deleteTextureObject(maskTexture)
        extraTextures.forEach { GlUtils.deleteTextureObject(it) }
        GLES20.glDeleteProgram(program)
    }
}
