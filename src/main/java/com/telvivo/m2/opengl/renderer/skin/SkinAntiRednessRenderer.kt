/*
 * Skin renderer that adds two color cube textures and a base opacity to the shared draw. The cube
 * textures are public and replaceable. clear deletes whichever objects are assigned at that
 * moment, after the base class has freed the program and mask.
 */
package com.telvivo.m2.opengl.renderer.skin

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class SkinAntiRednessRenderer(
    skinData: SkinData,
    sources: ShadersSources,
    originalSize: Size,
    width: Int,
    height: Int
) : BaseSkinRenderer(skinData, sources, originalSize, width, height) {

    private val baseColorUniformHandle = GLES20.glGetUniformLocation(program, "uBaseCube")
    private val mainColorUniformHandle = GLES20.glGetUniformLocation(program, "uMainCube")
    private val baseOpacityHandle = GLES20.glGetUniformLocation(program, "uBaseOpacity")

    /**
     * Both cubes are created in the constructor, so this needs a current GL context, as the base
     * class does.
     */
    var baseColorTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    var mainColorTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    var baseOpacity: Float = 1F

    override fun clear() {
        super.clear()
        GlUtils.deleteTextureObject(baseColorTexture)
        GlUtils.deleteTextureObject(mainColorTexture)
    }

    override fun draw(framebufferId: Int, textureId: Int) {
        // Binds both color cubes and the base opacity before the skin quad is drawn
        draw(framebufferId, textureId) {
            // Units 2 and 3 are used because the base draw already holds units 0 and 1 for the
            // input and mask.
            GLES20.glUniform1i(baseColorUniformHandle, 2)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, baseColorTexture.id)

            GLES20.glUniform1i(mainColorUniformHandle, 3)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mainColorTexture.id)

            GLES20.glUniform1f(baseOpacityHandle, baseOpacity)
        }
    }
}
