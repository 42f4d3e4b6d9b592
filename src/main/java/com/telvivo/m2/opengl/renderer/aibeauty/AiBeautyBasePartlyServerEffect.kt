/*
 * Shared state for partly-server AI beauty effects: construction allocates a viewport-sized
 * framebuffer with nearest filtering and prepares quad vertex, texture-coordinate and index
 * buffers plus ratio and resolution vectors. A GL context must be current when a subclass is
 * created, and release must be called to free the framebuffer.
 */
package com.telvivo.m2.opengl.renderer.aibeauty

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.asset.AssetHelper
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper

import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class AiBeautyBasePartlyServerEffect<T : AiBeautyRenderConfig.PartlyServerTool>(
    val assetHelper: AssetHelper,
    val viewportWidth: Int,
    val viewportHeight: Int,
    val imageSize: Size,
    val config: T
) {
    val resultFBO: TexturedFrameBufferObject.FrameBufferTextureObject =
        GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GLES20.GL_NEAREST)

    val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    val textureVertexBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    val indicesBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()

    val ratioVector: FloatBuffer = RenderingHelper.getRatioVector(viewportWidth, viewportHeight, imageSize)

    val resolution: FloatBuffer = RenderingHelper.getResolutionVector(viewportWidth, viewportHeight)

    /**
     * Frees only resultFBO; the buffers and vectors are not touched here.
     */
    fun release() {
        GlUtils.deleteFrameBufferObject(resultFBO, false)
    }
}
