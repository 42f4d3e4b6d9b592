/*
 * Skin effect that blends with two color cube textures, a minus one and a plus one. init loads
 * both bitmaps through the loader, turns them into color cube textures and looks up their sampler
 * uniforms. Each draw then binds them to units 1 and 2 inside the base class's draw routine. init
 * has to run before draw, since until then both textures keep id -1.
 */
package com.telvivo.m2.rendering.effect.skin

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.config.SkinRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class SkinTwoColorsEffect<T: SkinRenderConfig.TwoColors>(
    sources: ShadersSources,
    originalSize: Size,
    viewportSize: Size
) : SkinBaseEffect<T>(sources, originalSize, viewportSize) {

    var colorMinusTexture = TextureObject(-1)
    var colorMinusUniformHandle = 0

    var colorPlusTexture = TextureObject(-1)
    var colorPlusUniformHandle = 0

    override fun draw(might: Float, framebuffer: Int, texture: Int, maskTexture: Int) {
        draw(framebuffer, texture, maskTexture, might) {
            GlUtils.setupSampler(1, colorMinusUniformHandle, colorMinusTexture)
            GlUtils.setupSampler(2, colorPlusUniformHandle, colorPlusTexture)
        }
    }

    override fun init(config: T, loader: SkinBitmapLoader) {
        super.init(config, loader)

        // The locations are read from program after super.init has returned, in the same order as
        // the cubes are bound in draw.
        colorMinusUniformHandle = GLES20.glGetUniformLocation(program, "uCubeMinus")
        colorPlusUniformHandle = GLES20.glGetUniformLocation(program, "uCubePlus")

        val loadedColorMinusBitmap = loader.loadBitmap(config.colorMinusPath)
        val loadedColorPlusBitmap = loader.loadBitmap(config.colorPlusPath)

        // Each loaded bitmap becomes its own texture object, which release deletes after the base
        // resources.
        colorMinusTexture = GlUtils.createColorCubeTextureObject(loadedColorMinusBitmap)
        colorPlusTexture = GlUtils.createColorCubeTextureObject(loadedColorPlusBitmap)
    }

    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(colorMinusTexture)
        GlUtils.deleteTextureObject(colorPlusTexture)
    }
}
