/*
 * Links a shader program that samples an original image, an offset map and a face mask, and
 * publicly exposes those uniform locations. It also exposes the intensity uniform, the quad
 * attribute locations, quad buffers and a ratio vector from the output size and image size. A
 * caller binds the three textures and sets the intensity before drawing, and release deletes the
 * program.
 */
package com.telvivo.m2.rendering.effect.offset_map

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

class OffsetMapWarpMaskedEffect(
    width: Int,
    height: Int,
    imageSize: Size,
    sources: ShadersSources
) : Releasable {
    val program = ShaderHelper.createAndLinkProgram(sources)

    val positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
    val textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
    val scaleRatioHandler = GLES20.glGetUniformLocation(program, "uScaleRatio")
    /**
     * These three samplers must be pointed at different texture units to read three different
     * textures, because samplers sharing a unit read the same bound texture.
     */
    val originalTextureHandler = GLES20.glGetUniformLocation(program, "uOriginalTexture")
    val offsetMapTextureHandler = GLES20.glGetUniformLocation(program, "uOffsetMapTexture")
    val faceMaskTextureHandler = GLES20.glGetUniformLocation(program, "uFaceMaskTexture")
    val intensityHandler = GLES20.glGetUniformLocation(program, "uIntensity")

    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    val indexBuffer = RenderingHelper.getIndicesBuffer()
    val ratioVector = RenderingHelper.getRatioVector(width, height, imageSize)

    override fun release() {
        GLES20.glDeleteProgram(program)
    }
}
