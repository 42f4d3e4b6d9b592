/*
 * Adds one extra framebuffer texture to the scaled base filter, sized to the scaled viewport, and
 * deletes it on release after the base filter's own cleanup.
 */
package com.telvivo.m2.rendering.filter.minimum

import android.util.Size

import com.telvivo.m2.rendering.filter.ScaledBaseFilter
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class MinimumFilterImpl(
    initWidth: Int,
    initHeight: Int,
    imageSize: Size,
    sources: ShadersSources
) : ScaledBaseFilter(
    initWidth,
    initHeight,
    imageSize,
    sources
) {

    /**
     * Kotlin runs the superclass constructor before this initializer, so scaledViewport is already
     * set when this size is read.
     */
    val scaledFBO: TexturedFrameBufferObject.FrameBufferTextureObject = GlUtils.createFrameBufferObject(
        Size(
            this.scaledViewport.width,
            this.scaledViewport.height
        )
    )

    override fun release() {
        super.release()
        GlUtils.deleteFrameBufferObject(scaledFBO, false)
    }
}
