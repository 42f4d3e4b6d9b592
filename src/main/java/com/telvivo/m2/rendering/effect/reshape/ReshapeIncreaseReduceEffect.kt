/*
 * Draws one full-quad pass with a shader program into a caller-supplied framebuffer, sampling an
 * offset-map texture and centring the effect on the touch's end point. The constructor compiles
 * the program and looks up every attribute and uniform handle once. Each draw call then binds the
 * target, fills the uniforms, draws the quad inherited from ReshapeBaseEffect and unbinds the
 * target. The GL context that built the program must be current whenever draw runs.
 */
package com.telvivo.m2.rendering.effect.reshape

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_common.model.TouchData
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer

class ReshapeIncreaseReduceEffect(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ShadersSources
): ReshapeBaseEffect(width, height, imageSize) {

    /**
     * Fixed value sent as uForce on every draw; nothing in this class changes it.
     */
    private val force = 50f
    /**
     * Holds two floats and is refilled on each draw, so no buffer is allocated per frame.
     */
    private val location = floatBuffer(size = 2)
    /**
     * Kotlin runs property initializers in declaration order, so the program must be declared
     * before the handle lookups below that use it.
     */
    val program = ShaderHelper.createAndLinkProgram(sources)
    /**
     * glGetAttribLocation and glGetUniformLocation return -1 for a name the linked program lacks,
     * and GL ignores uniform writes to -1.
     */
    private val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val offsetMapUniformHandle = GLES20.glGetUniformLocation(program, "uOffsetMap")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val locationUniformHandle = GLES20.glGetUniformLocation(program, "uLocation")
    private val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    private val radiusUniformHandle = GLES20.glGetUniformLocation(program, "uRadius")
    private val forceUniformHandle = GLES20.glGetUniformLocation(program, "uForce")

    fun draw(
        frameBuffer: FrameBufferObject,
        offsetMapTexture: TextureObject,
        touchData: TouchData,
        radius: Float
    ) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
        GLES20.glUseProgram(program)

        GlUtils.setupSampler(0, offsetMapUniformHandle, offsetMapTexture)

        // rewind moves the position to 0, the two puts advance it to 2, and flip sets limit 2 and
        // position 0, so glUniform2fv reads both floats from the start.
        val location = this.location
        location.rewind()
        location.put(touchData.endX)
        location.put(touchData.endY)
        location.flip()

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform2fv(locationUniformHandle, 1, location)
        GLES20.glUniform2fv(resolutionUniformHandle, 1, resolution)
        GLES20.glUniform1f(radiusUniformHandle, radius)
        GLES20.glUniform1f(forceUniformHandle, force)

        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        // The 6 indices form two triangles that cover the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
        // Rebinds the default framebuffer so that later drawing does not land in frameBuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

}
