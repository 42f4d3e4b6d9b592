package com.telvivo.m2.rendering.effect.reshape

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.opengl.types.floatBuffer

/**
 * Holds the program and handles for this pass. Every handle is queried once at construction, so a
 * GL context must be current then.
 */
class ReshapeReshapeEffect(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ShadersSources
): ReshapeBaseEffect(width, height, imageSize) {

    /**
     * This is the same force as ReshapeIncreaseReduceEffect, while ReshapeRestoreEffect uses 500.
     */
    private val force = 50f
    private val power = 2f
    private val location = floatBuffer(size = 2)
    private val direction = floatBuffer(size = 2)
    private val program = ShaderHelper.createAndLinkProgram(sources)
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
}
