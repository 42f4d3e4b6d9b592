/*
 * Binds the shiny-hair inputs for one draw: each sampler uniform is pointed at one of texture
 * units 1 to 4 and the matching texture is bound there, then the resolution is uploaded.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20

class BeautifyShinyHairRendererDrawLambda(
    private val renderer: BeautifyShinyHairRenderer,
    private val hairMaskTexture: Int,
    private val medianR30Texture: Int,
) : (() -> Unit) {
    override fun invoke() {
        with(renderer) {
            // glUniform calls act on the current program, so this must run while the renderer's
            // program is in use.
            GLES20.glUniform1i(hairMaskUniformHandle, 1)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, hairMaskTexture)

            GLES20.glUniform1i(median30UniformHandle, 2)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, medianR30Texture)

            GLES20.glUniform1i(color1UniformHandle, 3)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, color1Handle[0])

            GLES20.glUniform1i(color2UniformHandle, 4)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, color2Handle[0])

            // Texture unit 4 is left active afterwards.
            GLES20.glUniform2fv(resolutionUniformHandle, 1, resolution)
        }
    }
}
