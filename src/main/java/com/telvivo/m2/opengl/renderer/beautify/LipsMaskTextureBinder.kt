/*
 * Runs as a no-argument callback that wires the renderer's three mask textures, three color
 * textures and the caller's lips mask into the shader, setting each sampler uniform to the same
 * unit number it then activates, and finally uploads the average color and resolution vectors.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20

/**
 * Binds the mask and color textures to units 1..7 and sets the remaining uniforms
 * of the juiciness program before drawing.
 */
internal class LipsMaskTextureBinder(private val renderer: BeautifyJuicinessRenderer,
                            private val lipsMaskTexture: Int) : () -> Unit {
    override fun invoke() {
        // glUniform calls apply to the program currently in use, so this must run after the
        // renderer's program is bound; texture unit 0 is left untouched.
        GLES20.glUniform1i(renderer.averageSkinMaskUniformHandle, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.averageSkinMaskTexture[0])

        GLES20.glUniform1i(renderer.darkerMaskUniformHandle, 2)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.darkerMaskTexture[0])

        GLES20.glUniform1i(renderer.lighterMaskUniformHandle, 3)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.lighterMaskTexture[0])

        GLES20.glUniform1i(renderer.colorUniformHandle, 4)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.colorHandle[0])

        GLES20.glUniform1i(renderer.darkerColorUniformHandle, 5)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.darkerColorHandle[0])

        GLES20.glUniform1i(renderer.lighterColorUniformHandle, 6)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE6)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderer.lighterColorHandle[0])

        // The lips mask is the only texture supplied by the caller rather than the renderer, and
        // GL_TEXTURE7 remains the active unit after this returns.
        GLES20.glUniform1i(renderer.lipsMaskUniformHandle, 7)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE7)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lipsMaskTexture)

        GLES20.glUniform4fv(renderer.averageColorUniformHandle, 1, renderer.averageColorVector)
        GLES20.glUniform2fv(renderer.resolutionUniformHandle, 1, renderer.resolution)
    }

}
