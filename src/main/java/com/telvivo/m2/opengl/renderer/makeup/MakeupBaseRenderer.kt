/*
 * Gives each makeup renderer the same vertex, index and texture-coordinate buffers plus a ratio
 * vector, and leaves release to subclasses.
 */
package com.telvivo.m2.opengl.renderer.makeup

import android.util.Size

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.utils.RenderingHelper

abstract class MakeupBaseRenderer(
    width: Int,
    height: Int,
    imageSize: Size,
) : Releasable {

    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val indicesBuffer = RenderingHelper.getIndicesBuffer()
    val textureCoordsBuffer = RenderingHelper.getTextureVertexBuffer()

    /**
     * Sent as the uScaleRatio uniform in each subclass's draw.
     */
    val ratioVector = RenderingHelper.getRatioVector(width, height, imageSize)
}
