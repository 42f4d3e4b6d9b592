/*
 * Draws the skin with one main program plus a colour cube texture created at construction, bound
 * to texture unit 2 as uCube. uBaseOpacity comes from a field that starts at 1f. clear deletes the
 * cube texture after the inherited cleanup.
 */
package com.telvivo.m2.opengl.renderer.skin

import android.opengl.GLES20.*
import android.util.Size
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class SkinSoftLightRenderer(
    skinData: SkinData,
    sources: ShadersSources,
    originalSize: Size,
    viewportWidth: Int,
    viewportHeight: Int
) : BaseSkinRenderer(skinData, sources, originalSize, viewportWidth, viewportHeight) {
    private val colorUniformHandle = glGetUniformLocation(program, "uCube")
    private val baseOpacityHandle = glGetUniformLocation(program, "uBaseOpacity")

    private var baseOpacity = 1f
    private var colorTexture: TextureObject
    init {
        colorTexture = GlUtils.createColorCubeTextureObject()
    }

    override fun clear() {
        super.clear()
        GlUtils.deleteTextureObject(colorTexture)
    }

    /**
     * The extra uniforms are set in the block passed to the inherited draw overload. The sampler
     * value 2 must match the GL_TEXTURE2 activation that follows.
     */
    override fun draw(framebufferId: Int, textureId: Int) = draw(
        framebufferId,
        textureId
    ) {
        glUniform1i(colorUniformHandle, 2)
        glActiveTexture(GL_TEXTURE2)
        glBindTexture(GL_TEXTURE_2D, colorTexture.id)
        glUniform1f(baseOpacityHandle, baseOpacity)
    }
}
