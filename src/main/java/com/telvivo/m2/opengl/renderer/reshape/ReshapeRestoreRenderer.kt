/*
 * Feeds a drag gesture into a shader pass that samples an offset map and draws the inherited
 * indexed geometry into a given framebuffer. init compiles and links the program once and caches
 * its attribute and uniform locations, so it needs a current GL context on the calling thread.
 * Each draw then binds state, uploads the uniforms, draws, and disables what it enabled.
 */
package com.telvivo.m2.opengl.renderer.reshape

import android.opengl.GLES20
import com.telvivo.m2.opengl.MousePositions
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer

class ReshapeRestoreRenderer(
    sources: ShadersSources,
    scale: Pair<Float, Float>,
    width: Int,
    height: Int,
) : ReshapeBaseRenderer(width, height, scale) {

    val force = 500f
    val power = 2f

    /**
     * Two-float buffers reused on every draw, each holding one vec2 uniform value.
     */
    val location = floatBuffer(2)
    val direction = floatBuffer(2)

    val program: Int
    val attrVertices: Int
    val attrTextureVertices: Int
    val scaleRatioHandle: Int
    val offsetMapUniformHandle: Int

    val locationUniformHandle: Int
    val directionUniformHandle: Int
    val resolutionUniformHandle: Int
    val radiusUniformHandle: Int
    val forceUniformHandle: Int
    val powerUniformHandle: Int
    val isTapRestoreUniformHandle: Int
    /**
     * Sent as 1 or 0 through glUniform1i on each draw, so a change takes effect from the next
     * draw.
     */
    var isTapRestore = false

    init {
        val vertexShader = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, sources.vertexSource)
        val fragmentShader =
            ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, sources.fragmentSource)
        program = ShaderHelper.generateShaderProgram(vertexShader, fragmentShader)

        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        offsetMapUniformHandle = GLES20.glGetUniformLocation(program, "uOffsetMap")

        locationUniformHandle = GLES20.glGetUniformLocation(program, "uLocation")
        directionUniformHandle = GLES20.glGetUniformLocation(program, "uDirection")
        resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
        radiusUniformHandle = GLES20.glGetUniformLocation(program, "uRadius")
        forceUniformHandle = GLES20.glGetUniformLocation(program, "uForce")
        powerUniformHandle = GLES20.glGetUniformLocation(program, "uPower")
        // A name the linked program lacks yields -1, and GL silently ignores uniform calls at
        // location -1.
        isTapRestoreUniformHandle = GLES20.glGetUniformLocation(program, "uIsTapRestore")
    }


    fun draw(
        framebuffer: Int,
        offsetMapTexture: Int,
        mousePositions: MousePositions,
        radius: Float
    ) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offsetMapTexture)
        GLES20.glUniform1i(offsetMapUniformHandle, 0)

        val startX = mousePositions.startX
        val endX = mousePositions.endX
        val startY = mousePositions.startY
        val endY = mousePositions.endY


        // rewind sets position 0 so both floats overwrite the previous draw's, and flip leaves
        // position 0 and limit 2 so GL reads exactly them; e.g. a drag from (0.2, 0.4) to (0.5,
        // 0.1) uploads location (0.5, 0.1).
        location.rewind()
        location.put(endX)
        location.put(endY)
        location.flip()

        // Direction points from the end back to the start, so the same drag uploads (-0.3, 0.3).
        direction.rewind()
        direction.put((startX - endX))
        direction.put((startY - endY))
        direction.flip()

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform2fv(locationUniformHandle, 1, location)
        GLES20.glUniform2fv(directionUniformHandle, 1, direction)
        GLES20.glUniform2fv(resolutionUniformHandle, 1, resolution)
        GLES20.glUniform1f(radiusUniformHandle, radius)
        GLES20.glUniform1f(forceUniformHandle, force)
        GLES20.glUniform1f(powerUniformHandle, power)
        GLES20.glUniform1i(isTapRestoreUniformHandle, if (isTapRestore) 1 else 0)


        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(
            attrVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(
            attrTextureVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )
        // The index count is the buffer's limit, so this assumes the indices start at position 0.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indicesBuffer.limit(),
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Disabling the arrays and unbinding the program keeps this pass's state out of later
        // draws; the framebuffer stays bound.
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
        GLES20.glUseProgram(0)
    }
}
