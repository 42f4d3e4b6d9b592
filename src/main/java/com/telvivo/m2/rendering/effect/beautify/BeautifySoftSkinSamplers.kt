/*
 * Callable that binds eleven textures for the soft-skin effect to units 1 through 11 and uploads
 * the average colour, resolution and blur radii. Four masks and the face mask come from
 * framebuffer objects, and their texture member is sampled. glUniform calls apply to the current
 * program, so this must run while the effect's program is bound.
 */
package com.telvivo.m2.rendering.effect.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferWithDepthTextureObject
import com.telvivo.m2.rendering.utils.GlUtils
import java.nio.FloatBuffer

class BeautifySoftSkinSamplers(
    private val effect: BeautifySoftSkinEffect,
    val skinMask: TextureObject,
    val smoothMaskAll: FrameBufferWithDepthTextureObject,
    val smoothMaskR1: FrameBufferWithDepthTextureObject,
    val matteMask: FrameBufferWithDepthTextureObject,
    val toneMask: FrameBufferWithDepthTextureObject,
    val matteColor: TextureObject,
    val toneColor1: TextureObject,
    val toneColor2: TextureObject,
    val median60: TextureObject,
    val median80: TextureObject,
    val faceMask: FrameBufferWithDepthTextureObject,
    val averageColor: FloatBuffer
) : () -> Unit {

    override fun invoke() {
        GlUtils.setupSampler(1, effect.skinMaskUniformHandle, skinMask)
        // Framebuffer-backed inputs pass their texture, so whatever was last rendered into that
        // framebuffer is what gets sampled.
        GlUtils.setupSampler(2, effect.smoothMaskAllUniformHandle, smoothMaskAll.texture)
        GlUtils.setupSampler(3, effect.smoothMaskR1UniformHandle, smoothMaskR1.texture)
        GlUtils.setupSampler(4, effect.matteMaskUniformHandle, matteMask.texture)

        GlUtils.setupSampler(5, effect.toneMaskUniformHandle, toneMask.texture)
        GlUtils.setupSampler(6, effect.matteColorUniformHandle, matteColor)

        GlUtils.setupSampler(7, effect.toneColor1UniformHandle, toneColor1)
        GlUtils.setupSampler(8, effect.toneColor2UniformHandle, toneColor2)

        GlUtils.setupSampler(9, effect.median60UniformHandle, median60)
        GlUtils.setupSampler(10, effect.median80UniformHandle, median80)

        // Unit 11 is the highest used here, and any added sampler needs a different unit.
        GlUtils.setupSampler(11, effect.faceMaskUniformHandle, faceMask.texture)

        // One vec4 is read from averageColor's current position, so the buffer must sit at its
        // start with four floats remaining.
        GLES20.glUniform4fv(effect.averageColorUniformHandle, 1, averageColor)

        GLES20.glUniform2fv(effect.resolutionUniformHandle, 1, effect.resolution)

        GLES20.glUniform1f(effect.smoothBlurRadiusHandle, effect.smoothBlurRadius)
        GLES20.glUniform1f(effect.matteBlurRadiusHandle, effect.matteBlurRadius)
    }
}
