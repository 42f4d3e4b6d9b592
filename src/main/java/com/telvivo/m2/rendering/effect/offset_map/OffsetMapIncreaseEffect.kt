/*
 * Links a shader program and caches the private locations of its quad attributes, scale ratio,
 * offset map, resolution, lens centre, lens radii, force and rotation uniforms. Two vectors are
 * precomputed once. The ratio vector relates the output width and height to the image size, and
 * the resolution vector comes from the image size alone. Construction and release must run on a
 * thread with a current GL context, and release deletes the program.
 */
package com.telvivo.m2.rendering.effect.offset_map

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

class OffsetMapIncreaseEffect(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ShadersSources
) : Releasable {
    val program = ShaderHelper.createAndLinkProgram(sources)

    private val positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val offsetMapTextureHandle = GLES20.glGetUniformLocation(program, "uOffsetMap")

    private val resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
    private val lensCenterHandle = GLES20.glGetUniformLocation(program, "uLensCenter")
    private val lensRadiiHandle = GLES20.glGetUniformLocation(program, "uLensRadii")
    /**
     * Despite the field name, this holds the location of the uForces uniform.
     */
    private val scaleDirectionHandle = GLES20.glGetUniformLocation(program, "uForces")
    /**
     * Holds the location of uRotationAngle; any value set through it must match that uniform's
     * declared type.
     */
    private val sinCosRotationAngleHandle = GLES20.glGetUniformLocation(program, "uRotationAngle")

    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer = RenderingHelper.getIndicesBuffer()

    private val ratioVector = RenderingHelper.getRatioVector(width, height, imageSize)
    /**
     * Uses only imageSize, whereas ratioVector also takes the width and height passed in.
     */
    private val resolutionVector = RenderingHelper.getResolutionVector(imageSize.width, imageSize.height)

    override fun release() {
        GLES20.glDeleteProgram(program)
    }
}
