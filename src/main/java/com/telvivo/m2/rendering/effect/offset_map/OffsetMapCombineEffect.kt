/*
 * Links one shader program from the given sources and looks up its position and texture-coordinate
 * attributes and its scale, source offset map, offset map and intensity uniforms. It also takes
 * quad geometry buffers from RenderingHelper. All of it is public so that callers can draw with
 * it, and it must be created and released on a thread with a current GL context.
 */
package com.telvivo.m2.rendering.effect.offset_map

import android.opengl.GLES20
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

class OffsetMapCombineEffect(sources: ShadersSources) : Releasable {

    val program = ShaderHelper.createAndLinkProgram(sources)

    /**
     * glGetAttribLocation and glGetUniformLocation return -1 when the linked program has no active
     * variable of that name.
     */
    val positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    val textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
    val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")

    val sourceOffsetMapTextureHandle = GLES20.glGetUniformLocation(program, "uSourceOffsetMapTexture")
    val offsetMapTextureHandle = GLES20.glGetUniformLocation(program, "uOffsetMapTexture")

    val intensityHandle = GLES20.glGetUniformLocation(program, "uIntensity")

    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    val indicesBuffer = RenderingHelper.getIndicesBuffer()

    override fun release() {
        GLES20.glDeleteProgram(program)
    }
}
