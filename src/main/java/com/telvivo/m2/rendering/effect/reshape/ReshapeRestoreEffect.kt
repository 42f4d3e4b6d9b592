/*
 * Applies the restore pass of the reshape tool. It draws a full quad into a caller-supplied
 * framebuffer with a shader that reads the offset-map texture. Each draw passes the touch end
 * point as the location and the vector from that end point back to the start point as the
 * direction. It also passes the constant force and power values and an isTapRestore flag that
 * callers set before drawing. The program and its handles are created in the constructor, so a GL
 * context must be current there and during draw.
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

class ReshapeRestoreEffect(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ShadersSources
): ReshapeBaseEffect(width, height, imageSize) {

    /**
     * Sent as uForce and uPower on every draw; force here is 500, whereas
     * ReshapeIncreaseReduceEffect uses 50.
     */
    private val force = 500f
    private val power = 2f
    private val location = floatBuffer(size = 2)
    private val direction = floatBuffer(size = 2)
    /**
     * Declared before the handle lookups, because property initializers run in order and the
     * lookups need the linked program.
     */
    val program = ShaderHelper.createAndLinkProgram(sources)
    private val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val offsetMapUniformHandle = GLES20.glGetUniformLocation(program, "uOffsetMap")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val locationUniformHandle = GLES20.glGetUniformLocation(program, "uLocation")
    private val directionUniformHandle = GLES20.glGetUniformLocation(program, "uDirection")
    private val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    private val radiusUniformHandle = GLES20.glGetUniformLocation(program, "uRadius")
    private val forceUniformHandle = GLES20.glGetUniformLocation(program, "uForce")
    private val powerUniformHandle = GLES20.glGetUniformLocation(program, "uPower")
    private val isTapRestoreUniformHandle = GLES20.glGetUniformLocation(program, "uIsTapRestore")

    /**
     * Read only when draw runs, so a change takes effect from the next draw call onwards.
     */
    var isTapRestore = false

    fun draw(
        frameBuffer: FrameBufferObject,
        offsetMapTexture: TextureObject,
        touchData: TouchData,
        radius: Float
    ) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
        GLES20.glUseProgram(program)

        GlUtils.setupSampler(0, offsetMapUniformHandle, offsetMapTexture)

        val startX = touchData.startX
        val endX = touchData.endX
        val startY = touchData.startY
        val endY = touchData.endY

        // After rewind, two puts and flip, the buffer has position 0 and limit 2, so glUniform2fv
        // reads both coordinates from the start.
        val location = this.location
        location.rewind()
        location.put(endX)
        location.put(endY)
        location.flip()

        // Points from the end point back to the start point, for example start (0.6, 0.4) and end
        // (0.5, 0.5) give (0.1, -0.1); a tap with equal start and end gives (0, 0).
        val direction = this.direction
        direction.rewind()
        direction.put(startX - endX)
        direction.put(startY - endY)
        direction.flip()

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform2fv(locationUniformHandle, 1, location)
        GLES20.glUniform2fv(directionUniformHandle, 1, direction)
        GLES20.glUniform2fv(resolutionUniformHandle, 1, resolution)
        GLES20.glUniform1f(radiusUniformHandle, radius)
        GLES20.glUniform1f(forceUniformHandle, force)
        GLES20.glUniform1f(powerUniformHandle, power)
        // The flag goes through glUniform1i as 1 or 0, the integer form GLES 2 uses to set a bool
        // uniform.
        GLES20.glUniform1i(isTapRestoreUniformHandle, if (isTapRestore) 1 else 0)

        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        // The 6 indices draw the quad as two triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
        // Rebinds the default framebuffer so that later passes do not write into frameBuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }
}
