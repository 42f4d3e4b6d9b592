/*
 * Links a shader program and publicly exposes its attribute locations and its scale-ratio,
 * uTexture and uTextureSize uniform locations. It also exposes quad buffers and a ratio vector
 * built from the output width and height and the offset map size. Callers use these fields to
 * issue the draw themselves, and release deletes the program on the GL thread.
 */
package com.telvivo.m2.rendering.effect.offset_map

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

class OffsetMapScaleEffect(
    width: Int,
    height: Int,
    offsetMapSize: Size,
    sources: ShadersSources
) : Releasable {
    val program = ShaderHelper.createAndLinkProgram(sources)

    val positionHandle: Int = GLES20.glGetAttribLocation(program, "aPosition")
    val textureCoordinateHandle: Int = GLES20.glGetAttribLocation(program, "aTexCoord")
    val scaleRatioHandle: Int = GLES20.glGetUniformLocation(program, "uScaleRatio")
    val textureHandle: Int = GLES20.glGetUniformLocation(program, "uTexture")
    /**
     * A value of -1 here means the shader does not use uTextureSize, and uploads to it are
     * silently ignored by GL.
     */
    val textureSizeHandle: Int = GLES20.glGetUniformLocation(program, "uTextureSize")
    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    val indicesBuffer = RenderingHelper.getIndicesBuffer()

    /**
     * Computed once, so it stays tied to the sizes passed at construction.
     */
    val ratioVector = RenderingHelper.getRatioVector(width, height, offsetMapSize)

    override fun release() {
        GLES20.glDeleteProgram(program)
    }

}
