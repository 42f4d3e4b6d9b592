/*
 * Links a shader program for the given sources and keeps private locations for the position,
 * texture-coordinate, scale-ratio and uOffsetMap variables. It also holds quad buffers and a ratio
 * vector computed once from the output width and height against the offset map size. All GL work
 * here needs a current context, and release deletes the program.
 */
package com.telvivo.m2.rendering.effect.offset_map

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

class OffsetMapConversionEffect(
    width: Int,
    height: Int,
    offsetMapSize: Size,
    sources: ShadersSources
) : Releasable {
    val program = ShaderHelper.createAndLinkProgram(sources)

    private val positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    private val textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val offsetMapTextureHandle = GLES20.glGetUniformLocation(program, "uOffsetMap")

    private val vertexBuffer = RenderingHelper.getVertexBuffer()
    private val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    private val indicesBuffer = RenderingHelper.getIndicesBuffer()

    /**
     * Fixed at construction, so a new width, height or offset map size needs a new instance.
     */
    private val ratioVector = RenderingHelper.getRatioVector(width, height, offsetMapSize)

    override fun release() {
        GLES20.glDeleteProgram(program)
    }
}
