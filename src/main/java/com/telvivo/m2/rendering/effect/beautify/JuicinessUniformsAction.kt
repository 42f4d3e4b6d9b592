/*
 * Draw callback for the juiciness effect. It binds seven textures to units 1 to 7, taking the
 * three masks from the texture of each mask framebuffer. It then uploads the average color, the
 * resolution and the blur radius held by the effect.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.utils.GlUtils

import java.nio.FloatBuffer

class JuicinessUniformsAction(
    private val effect: BeautifyJuicinessEffect,
    private val averageSkinMaskBuffer: TexturedFrameBufferObject.FrameBufferWithDepthTextureObject,
    private val darkerMaskBuffer: TexturedFrameBufferObject.FrameBufferWithDepthTextureObject,
    private val lighterMaskBuffer: TexturedFrameBufferObject.FrameBufferWithDepthTextureObject,
    private val colorTexture: TextureObject,
    private val darkerColorTexture: TextureObject,
    private val lighterColorTexture: TextureObject,
    private val lipsMaskTexture: TextureObject,
    private val averageColor: FloatBuffer
): () -> Unit {

    override fun invoke() {
        // Together with unit 0 from the base draw, this uses units 0 to 7, which is eight texture
        // units. That is the minimum GLES 2.0 guarantees for fragment shaders, so another sampler
        // could exceed what some devices offer.
        GlUtils.setupSampler(1, effect.averageSkinMaskUniformHandle, averageSkinMaskBuffer.texture)
        GlUtils.setupSampler(2, effect.darkerMaskUniformHandle, darkerMaskBuffer.texture)
        GlUtils.setupSampler(3, effect.lighterMaskUniformHandle, lighterMaskBuffer.texture)

        GlUtils.setupSampler(4, effect.colorUniformHandle, colorTexture)
        GlUtils.setupSampler(5, effect.darkerColorUniformHandle, darkerColorTexture)
        GlUtils.setupSampler(6, effect.lighterColorUniformHandle, lighterColorTexture)

        GlUtils.setupSampler(7, effect.lipsMaskUniformHandle, lipsMaskTexture)

        // glUniform4fv reads four floats from averageColor's current position, so the caller must
        // leave at least four floats remaining.
        GLES20.glUniform4fv(effect.averageColorUniformHandle, 1, averageColor)

        GLES20.glUniform2fv(effect.resolutionUniformHandle, 1, effect.resolution)
        GLES20.glUniform1f(effect.blurRadiusHandle, effect.blurRadius)
    }
}
