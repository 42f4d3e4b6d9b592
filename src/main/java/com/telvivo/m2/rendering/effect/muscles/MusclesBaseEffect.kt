/*
 * Shared base for the muscle effects. It holds the quad vertex, texture-coordinate and index
 * buffers, the scale-ratio vector, and the main program id that subclasses draw with. init links
 * that program from sources and marks the effect initialized, drawing is left to subclasses, and
 * release deletes the program.
 */
package com.telvivo.m2.rendering.effect.muscles

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.config.MusclesRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

abstract class MusclesBaseEffect<T : MusclesRenderConfig>(
    val sources: ShadersSources, viewportSize: Size, imageSize: Size
) : Releasable {

    open var program = 0

    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
    val indicesBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Derived once at construction from the viewport and image sizes, so a size change needs a new
     * instance.
     */
    val ratioVector =
        RenderingHelper.getRatioVector(viewportSize.width, viewportSize.height, imageSize)

    var isInitialized = false

    /**
     * config is not read here. A repeated call links another program and overwrites the stored id.
     */
    fun init(config: T) {
        program = ShaderHelper.createAndLinkProgram(sources)
        // Locations are looked up but not kept
        val aPositionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        val aTextureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
        val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        val originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
        val skinMaskHandle = GLES20.glGetUniformLocation(program, "uSkinMask")
        val effectTextureHandle = GLES20.glGetUniformLocation(program, "uEffectTexture")
        val opacityHandle = GLES20.glGetUniformLocation(program, "uOpacity")

        isInitialized = true
    }

    abstract fun draw(
        originalTexture: TextureObject,
        maskTexture: TextureObject,
        opacity: Float,
        noiseTexture: TextureObject
    ): TextureObject

    override fun release() {
        GLES20.glDeleteProgram(program)
    }
}
