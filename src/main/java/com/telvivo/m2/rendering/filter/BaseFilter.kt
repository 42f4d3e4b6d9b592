/*
 * Base for filters: it links a shader program from the given sources at construction and holds
 * shared vertex, texture-coordinate and index buffers, plus a ratio vector built from the viewport
 * and the base image size.
 */
package com.telvivo.m2.rendering.filter

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

abstract class BaseFilter(
    viewportWidth: Int,
    viewportHeight: Int,
    val baseImageSize: Size,
    sources: ShadersSources
) : Releasable {
    /**
     * Linking happens in the constructor, so a filter can only be created while a GL context is
     * current.
     */
    val baseProgram = ShaderHelper.createAndLinkProgram(sources)

    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val textureBuffer = RenderingHelper.getTextureVertexBuffer()
    val indexBuffer = RenderingHelper.getIndicesBuffer()

    val ratioVector = RenderingHelper.getRatioVector(
        viewportWidth,
        viewportHeight,
        baseImageSize
    )

    init {
        RenderingHelper.getResolutionVector(
            viewportWidth,
            viewportHeight
        )
    }

    /**
     * Only baseProgram is deleted here; ScaledBaseFilter deletes its own programs first and then
     * calls this.
     */
    override fun release() {
        GLES20.glDeleteProgram(baseProgram)
    }
}
