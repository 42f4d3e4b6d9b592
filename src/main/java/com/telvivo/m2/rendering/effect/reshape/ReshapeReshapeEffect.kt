/*
 * Compiles a shader program and caches the handles for its position and texture attributes and for
 * its offset-map, scale-ratio, location, direction, resolution, radius, force and power uniforms.
 * The force and power constants and the two-float location and direction buffers are public, and
 * so are all the handles. The lookups need the program, so it is declared before them, and a GL
 * context must be current during construction.
 */
package com.telvivo.m2.rendering.effect.reshape

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer

class ReshapeReshapeEffect(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ShadersSources
): ReshapeBaseEffect(width, height, imageSize) {

    val force = 50f
    val power = 2f
    /**
     * Two-float buffers sized for the vec2 uniforms uLocation and uDirection.
     */
    val location = floatBuffer(size = 2)
    val direction = floatBuffer(size = 2)
    /**
     * Linked when the object is built, because property initializers run in declaration order and
     * the handle lookups below need it.
     */
    val program = ShaderHelper.createAndLinkProgram(sources)
    val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    val attrTextureVertices = GLES20.glGetAttribLocation(program, "aTexCoord")
    val offsetMapUniformHandle = GLES20.glGetUniformLocation(program, "uOffsetMap")
    val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    val locationUniformHandle = GLES20.glGetUniformLocation(program, "uLocation")
    val directionUniformHandle = GLES20.glGetUniformLocation(program, "uDirection")
    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")
    val radiusUniformHandle = GLES20.glGetUniformLocation(program, "uRadius")
    val forceUniformHandle = GLES20.glGetUniformLocation(program, "uForce")
    val powerUniformHandle = GLES20.glGetUniformLocation(program, "uPower")
}
