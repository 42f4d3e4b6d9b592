/*
 * Binds the bags pass's extra inputs when BaseBeautifyRenderer.draw calls it as extraAction, after
 * glUseProgram and before glDrawElements, so the uniforms set here go to the renderer's program
 * and apply to that draw.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20

internal class BagsDrawAction(
    private val renderer: BeautifyBagsRenderer,
    private val bagsMaskTexture: Int,
    private val medianR30Texture: Int
) : () -> Unit {

    override fun invoke() {
        // Units 1 to 4 are used because draw keeps unit 0 for the source texture; each sampler
        // uniform gets its unit number, then glActiveTexture selects that unit before the texture
        // is bound to it.
        GLES20.glUniform1i(renderer.maskUniformHandle, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bagsMaskTexture)

        GLES20.glUniform1i(renderer.median30UniformHandle, 2)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, medianR30Texture)

        GLES20.glUniform1i(renderer.maskColorUniformHandle, 3)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.maskColorHandle[0])

        GLES20.glUniform1i(renderer.colorUniformHandle, 4)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.colorHandle[0])

        GLES20.glUniform2fv(renderer.resolutionUniformHandle, 1, renderer.resolution)
    }
}
