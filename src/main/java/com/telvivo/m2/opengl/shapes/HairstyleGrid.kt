/*
 * Draws the original bitmap through a shader program that samples three textures: the original, a
 * second texture and a mask. secondTexture starts as a separate upload of the same original
 * bitmap, so both samplers see the same pixels until a caller assigns a different texture. The
 * attribute and uniform names (vPosition, vTexture, u_scaleRatio, inputTexture and the rest) are
 * looked up in the constructor, so the program's shaders must declare them and a GL context must
 * be current.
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
import java.nio.FloatBuffer
import java.nio.ShortBuffer

internal class HairstyleGrid(
    viewportWidth: Int,
    viewportHeight: Int,
    original: Bitmap,
    mask: Bitmap,
    shadersSources: ShadersSources,
) :
    BaseGrid(original) {

    private val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indexBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    private val ratioVector = RenderingHelper.getRatioVector(viewportWidth, viewportHeight, original.size)
    var secondTexture: TextureObject = GlUtils.createTextureObject(original)
    /**
     * Both textures are vars. release deletes whichever objects are assigned when it runs, so a
     * texture that was swapped out earlier is not deleted here.
     */
    var maskTexture: TextureObject = GlUtils.createTextureObject(mask)

    private val program = ShaderHelper.createAndLinkProgram(shadersSources)
    private val positionHandle = GLES20.glGetAttribLocation(program, "vPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(program, "vTexture")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "u_scaleRatio")

    private val inputTextureHandle = GLES20.glGetUniformLocation(program, "inputTexture")
    private val secondTextureHandle = GLES20.glGetUniformLocation(program, "secondTexture")
    private val maskTextureHandle = GLES20.glGetUniformLocation(program, "maskTexture")

    override fun draw() {
        GLES20.glUseProgram(program)
        GLES20.glEnableVertexAttribArray(positionHandle)
        // The buffer is rewound because the Java GL binding reads vertex data from the buffer's
        // current position.
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GlUtils.setupSampler(0, inputTextureHandle, originalTexture)
        GlUtils.setupSampler(1, secondTextureHandle, secondTexture)
        GlUtils.setupSampler(2, maskTextureHandle, maskTexture)

        val textureVertexBuffer = textureBuffer
        textureVertexBuffer.position(0)
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

        // The fixed count of 6 indices must match what the index buffer from RenderingHelper
        // holds.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        disableVertexAttribArrays(positionHandle, textureCoordinateHandle)
    }

    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(secondTexture)
        GlUtils.deleteTextureObject(maskTexture)
    }
}
