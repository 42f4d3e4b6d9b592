/*
 * Applies one reshape pass whose shaders are supplied from outside through ShadersSources. The
 * program is linked once in init, and its attribute and uniform locations are cached. draw follows
 * the same sequence as the freeze renderer: bind the target framebuffer and program, sample the
 * offset map on unit 0, upload scale ratio, location, resolution and radius, then draw the
 * base-class indexed geometry. It also uploads a constant uForce.
 */
package com.telvivo.m2.opengl.renderer.reshape

import android.opengl.GLES20
import com.telvivo.m2.opengl.MousePositions
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer

class ReshapeIncreaseReduceRenderer(
    sources: ShadersSources,
    scale: Pair<Float, Float>,
    width: Int,
    height: Int
) : ReshapeBaseRenderer(width, height, scale) {

    val program: Int
    val attrVertices: Int
    val attrTextureVertices: Int
    val scaleRatioHandle: Int
    val offsetMapUniformHandle: Int

    val location = floatBuffer(2)

    val locationUniformHandle: Int
    val resolutionUniformHandle: Int
    val radiusUniformHandle: Int
    val forceUniformHandle: Int
    /**
     * This fixed strength is sent as uForce on every draw. Callers cannot change it.
     */
    val force = 50.0f

    /**
     * If the supplied shaders do not declare one of these names, its location is -1 and the
     * matching upload in draw has no effect.
     */
    init {
        val vertexShader =
            ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, sources.vertexSource)
        val fragmentShader =
            ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, sources.fragmentSource)
        program = ShaderHelper.generateShaderProgram(vertexShader, fragmentShader)
        attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
        attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        offsetMapUniformHandle = GLES20.glGetUniformLocation(program, "uOffsetMap")
        locationUniformHandle = GLES20.glGetUniformLocation(program, "uLocation")
        resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
        radiusUniformHandle = GLES20.glGetUniformLocation(program, "uRadius")
        forceUniformHandle = GLES20.glGetUniformLocation(program, "uForce")
    }

    /**
     * Only radius and the touch point vary between calls. The touch point is taken from
     * coordinate.endX and coordinate.endY, and radius comes from the caller. This needs a current
     * GL context on the calling thread, and targetFrame 0 means the default framebuffer.
     */
    fun draw(
        targetFrame: Int,
        offsetMapHandle: Int,
        coordinate: MousePositions,
        radius: Float
    ) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFrame)
        GLES20.glUseProgram(program)

        GLES20.glUniform1i(offsetMapUniformHandle, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offsetMapHandle)

        // This writes two floats and flips the buffer, so glUniform2fv reads exactly the latest
        // end position.
        location.run {
            rewind()
            put(coordinate.endX)
            put(coordinate.endY)
            flip()
        }

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform2fv(locationUniformHandle, 1, location)
        GLES20.glUniform2fv(resolutionUniformHandle, 1, resolution)
        GLES20.glUniform1f(radiusUniformHandle, radius)
        // Every glUniform call here relies on glUseProgram(program) above, because uniforms are
        // set on the program in use.
        GLES20.glUniform1f(forceUniformHandle, force)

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
        // After the draw, attributes are disabled and program 0 is restored. The framebuffer and
        // texture bindings are left bound.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indicesBuffer.limit(),
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
        GLES20.glUseProgram(0)
    }
}
