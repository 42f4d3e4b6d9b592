/*
 * Links a program from externally supplied shader sources and caches its attribute and uniform
 * locations. Besides the shared uniforms, it locates uDirection, uPower and uForce. It also keeps
 * two reusable two-float buffers, location and direction. force and power are fixed values, 50 and
 * 2, that cannot be changed after construction. The scale ratio, resolution and geometry buffers
 * come from the base class.
 */
package com.telvivo.m2.opengl.renderer.reshape

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer

class ReshapeReshapeRenderer(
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

    /**
     * This buffer has capacity for two floats, matching the vec2 size that glUniform2fv would read
     * for uDirection.
     */
    val direction = floatBuffer(2)

    val locationUniformHandle: Int
    val directionUniformHandle: Int
    val resolutionUniformHandle: Int
    val radiusUniformHandle: Int
    val powerUniformHandle: Int
    val forceUniformHandle: Int

    /**
     * Both values are constants of the class and are not passed in through the constructor.
     */
    val force = 50.0f
    val power = 2.0f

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
        directionUniformHandle = GLES20.glGetUniformLocation(program, "uDirection")
        resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
        radiusUniformHandle = GLES20.glGetUniformLocation(program, "uRadius")
        forceUniformHandle = GLES20.glGetUniformLocation(program, "uForce")
        // A location of -1 is returned for any of these names that the supplied shaders do not
        // use. GL ignores uniform uploads made to -1.
        powerUniformHandle = GLES20.glGetUniformLocation(program, "uPower")
    }
}
