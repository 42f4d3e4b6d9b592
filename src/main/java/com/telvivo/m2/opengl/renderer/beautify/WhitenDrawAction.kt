/*
 * Defines a callable draw hook. It points the mask sampler at unit 1 and the color sampler at unit
 * 2, then binds the mask texture and the renderer's color texture to those units.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20

class WhitenDrawAction(
    private val renderer: BeautifyWhitenRenderer,
    private val whitenMaskTexture : Int,
) : () -> Unit {
    override fun invoke() {
        // `glUniform1i` sets the uniform on the program currently in use, so `invoke` must run
        // while the renderer's program is active.
        GLES20.glUniform1i(renderer.maskUniformHandle, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, whitenMaskTexture)

        GLES20.glUniform1i(renderer.colorUniformHandle, 2)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.colorHandle[0])
    }

}
