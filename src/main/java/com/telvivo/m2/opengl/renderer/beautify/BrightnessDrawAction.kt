/*
 * Binds the brightness pass's extra inputs as the extraAction of BaseBeautifyRenderer.draw: the
 * eyes mask on unit 1, the renderer's two color cube textures on units 2 and 3, and the
 * resolution.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20

internal class BrightnessDrawAction(
    private val renderer: BeautifyBrightnessRenderer,
    private val eyesMaskTexture: Int
) : () -> Unit {

    override fun invoke() {
        GLES20.glUniform1i(renderer.maskUniformHandle, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, eyesMaskTexture)

        GLES20.glUniform1i(renderer.colorUniformHandle, 2)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.colorHandle[0])

        GLES20.glUniform1i(renderer.saturationColorUniformHandle, 3)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.saturationColorHandle[0])

        // One vec2 read from the buffer's two floats, width then height.
        GLES20.glUniform2fv(renderer.resolutionUniformHandle, 1, renderer.resolution)
    }
}
