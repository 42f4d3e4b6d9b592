/*
 * Draws the original bitmap on its own through a program with one sampler and a scale-ratio
 * uniform, the plainest of these grids. The constructor compiles the program from the separate
 * vertex and fragment sources and looks up its locations, so it needs a current GL context. draw
 * then binds the buffers, samples the original on unit 0 and issues a 6-index triangle strip.
 * release frees the program after the base-class cleanup.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.opengl.GLES20
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.FloatBuffer
import java.nio.ShortBuffer

internal class MainGrid(original: Bitmap, sources: ShadersSources) : BaseGrid(original) {
    private val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indexBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * The bitmap's own width and height are passed where the other grids pass the viewport size.
     * The ratio is therefore computed as if an 800x600 bitmap were drawn into an 800x600 viewport.
     */
    private val ratioVector = RenderingHelper.getRatioVector(original.width, original.height, original.size)
    private val program = ShaderHelper.createAndLinkProgram(sources.vertexSource, sources.fragmentSource)
    private val positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val textureHandle = GLES20.glGetUniformLocation(program, "uTexture")

    override fun draw() {
        GLES20.glUseProgram(program)
        GLES20.glEnableVertexAttribArray(positionHandle)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GlUtils.setupSampler(0, textureHandle, originalTexture)

        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        ratioVector.position(0)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        disableVertexAttribArrays(positionHandle, textureCoordinateHandle)
    }

    override fun release() {
        super.release()
        GLES20.glDeleteProgram(program)
    }

}
