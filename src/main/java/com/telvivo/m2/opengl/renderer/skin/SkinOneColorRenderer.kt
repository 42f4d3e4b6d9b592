/*
 * Draws a single-color skin effect. The base class draw runs the shader and, inside its setup
 * lambda, this class binds a color cube texture made at construction and points the uCube sampler
 * at texture unit 2. clear frees the base resources first and then that cube texture.
 */
package com.telvivo.m2.opengl.renderer.skin

import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES30
import android.util.Size
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

internal class SkinOneColorRenderer(
    skinData: SkinData,
    sources: ShadersSources,
    originalSize: Size,
    width: Int,
    height: Int
) : BaseSkinRenderer(skinData, sources, originalSize, width, height) {

    private val colorUniformHandle = glGetUniformLocation(program, "uCube")
    /**
     * Created once per renderer and deleted only in clear.
     */
    private var colorTexture: TextureObject = GlUtils.createColorCubeTextureObject()

    override fun clear() {
        super.clear()
        GlUtils.deleteTextureObject(colorTexture)
    }

    override fun draw(
        framebufferId: Int,
        textureId: Int,
    ) {
        draw(framebufferId, textureId) {
            glBindTexture(
                GLES30.GL_TEXTURE_CUBE_MAP,
                colorTexture.id
            )
            glUniform1i(colorUniformHandle, 2)
        }
    }
}
