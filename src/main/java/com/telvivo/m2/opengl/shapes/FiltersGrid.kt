/*
 * Renders the original bitmap through a linked shader program that also samples a "cube" texture
 * and receives an opacity and an on/off flag as uniforms. The constructor builds the vertex,
 * texture-coordinate and index buffers and a scale ratio from the viewport and bitmap sizes, and
 * it looks up each attribute and uniform location once, so it must run with a GL context current.
 * Callers may change cubeTexture, opacity and activated between frames, and draw reads them on
 * every call. release frees the cube texture and the program, so no draw may follow it.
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

internal class FiltersGrid(
    viewportWidth: Int, viewportHeight: Int,
    original: Bitmap,
    sources: ShadersSources,
) : BaseGrid(original) {

    private val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indexBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Computed once from the viewport size and the bitmap size, so a later viewport resize is not
     * reflected in this ratio.
     */
    private val ratioVector = RenderingHelper.getRatioVector(viewportWidth, viewportHeight, original.size)
    var cubeTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    var opacity = 1.0f
    var activated = false

    private val program = ShaderHelper.createAndLinkProgram(sources)
    private val positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
    private val cubeTextureHandle = GLES20.glGetUniformLocation(program, "uCubeTexture")
    private val opacityHandle = GLES20.glGetUniformLocation(program, "uOpacity")
    private val activatedHandle = GLES20.glGetUniformLocation(program, "uActivated")

    override fun draw() {
        GLES20.glUseProgram(program)
        // Each buffer is rewound before it is handed to glVertexAttribPointer because the Java GL
        // binding reads from the buffer's current position.
        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
        GlUtils.setupSampler(1, cubeTextureHandle, cubeTexture)

        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform1f(opacityHandle, opacity)
        // GLES20 has no boolean uniform setter, so the flag is sent as the integer 1 or 0.
        GLES20.glUniform1i(activatedHandle, if (activated) 1 else 0)
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        disableVertexAttribArrays(positionHandle, textureCoordinateHandle)
    }

    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(cubeTexture)
        GLES20.glDeleteProgram(program)
    }
}
