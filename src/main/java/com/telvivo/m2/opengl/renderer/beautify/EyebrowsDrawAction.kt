/*
 * Binds the eyebrows mask on unit 1 and the renderer's color cube texture on unit 2 when draw runs
 * it as extraAction, leaving unit 0 to the source texture.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20

internal class EyebrowsDrawAction(
    private val renderer: BeautifyEyebrowsRenderer,
    private val eyebrowsMaskTexture: Int
) : () -> Unit {

    override fun invoke() {
        GLES20.glUniform1i(renderer.maskUniformHandle, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, eyebrowsMaskTexture)

        GLES20.glUniform1i(renderer.colorUniformHandle, 2)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.colorHandle[0])
    }
}
