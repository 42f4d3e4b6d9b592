/*
 * Draws the skin with the main program reading two colour cube textures: uCubeMinus on texture
 * unit 1 and uCubePlus on unit 2. Both are created at construction and deleted in clear after the
 * inherited cleanup.
 */
package com.telvivo.m2.opengl.renderer.skin

import android.opengl.GLES20.*
import android.util.Size
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class SkinTwoColorsRenderer(
    skinData: SkinData,
    sources: ShadersSources,
    originalSize: Size,
    viewportWidth: Int,
    viewportHeight: Int
) : BaseSkinRenderer(skinData, sources, originalSize, viewportWidth, viewportHeight) {
    private val colorMinusUniformHandle = glGetUniformLocation(program, "uCubeMinus")
    private val colorPlusUniformHandle = glGetUniformLocation(program, "uCubePlus")

    private var colorMinusTexture: TextureObject
    private var colorPlusTexture: TextureObject
    init {
        colorMinusTexture = GlUtils.createColorCubeTextureObject()
        colorPlusTexture = GlUtils.createColorCubeTextureObject()
    }

    /**
     * Both cube textures are deleted after super.clear, so a draw after clear would bind deleted
     * texture ids.
     */
    override fun clear() {
        super.clear()
        GlUtils.deleteTextureObject(colorMinusTexture)
        GlUtils.deleteTextureObject(colorPlusTexture)
    }

    /**
     * Each cube gets its own unit so both stay bound during one draw. The sampler values 1 and 2
     * must match the GL_TEXTURE1 and GL_TEXTURE2 activations below.
     */
    override fun draw(framebufferId: Int, textureId: Int) = draw(
        framebufferId,
        textureId
    ) {
        glUniform1i(colorMinusUniformHandle, 1)
        glActiveTexture(GL_TEXTURE1)
        glBindTexture(GL_TEXTURE_2D, colorMinusTexture.id)
        glUniform1i(colorPlusUniformHandle, 2)
        glActiveTexture(GL_TEXTURE2)
        glBindTexture(GL_TEXTURE_2D, colorPlusTexture.id)
    }
}
