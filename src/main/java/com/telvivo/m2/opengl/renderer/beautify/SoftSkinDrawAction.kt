/*
 * Works as a no-argument function, so a renderer can run it as one step of its draw. It binds
 * eleven textures: the skin mask, both median results and the face mask come from the constructor,
 * and the seven others are element 0 of arrays on the renderer. It then uploads the average colour
 * and resolution vectors. Unit 0 is left untouched.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20

/**
 * Binds the soft-skin samplers and vectors. glUniform affects only the program in use, so run this
 * while the renderer's program is current. It uses texture units 1 to 11, so the device must offer
 * at least 12.
 */
class SoftSkinDrawAction(
    private val renderer: BeautifySoftSkinRenderer,
    private val skinMaskTexture : Int,
    private val medianR60Texture: Int,
    private val medianR80Texture: Int,
    private val faceMaskTexture: Int,
) : () -> Unit {

    /**
     * Each block keeps the order sampler value, active unit, bind, because glBindTexture acts on
     * the unit selected last. Afterwards GL_TEXTURE11 stays the active unit, so a later bind by
     * the caller lands there unless it selects another unit.
     */
    override fun invoke() {
        // Each sampler's integer must equal its GL_TEXTUREn. Changing one without the other
        // samples the wrong image.
        GLES20.glUniform1i(renderer.skinMaskUniformHandle, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, skinMaskTexture)


        GLES20.glUniform1i(renderer.smoothMaskAllUniformHandle, 2)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)

        // Reads element 0 of the renderer's array, which must already hold a texture name. An
        // empty array throws here.
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            renderer.smoothMaskAllTexture[0]
        )

        GLES20.glUniform1i(renderer.smoothMaskR1UniformHandle, 3)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            renderer.smoothMaskR1Texture[0]
        )

        GLES20.glUniform1i(renderer.matteMaskUniformHandle, 4)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            renderer.matteMaskTexture[0]
        )

        GLES20.glUniform1i(renderer.toneMaskUniformHandle, 5)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5)
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            renderer.toneMaskTexture[0]
        )

        GLES20.glUniform1i(renderer.matteColorUniformHandle, 6)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE6)
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            renderer.matteColorHandle[0]
        )

        GLES20.glUniform1i(renderer.toneColor1UniformHandle, 7)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE7)
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            renderer.toneColor1Handle[0]
        )

        GLES20.glUniform1i(renderer.toneColor2UniformHandle, 8)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE8)
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            renderer.toneColor2Handle[0]
        )

        // Unlike the renderer's masks, the two median textures and the face mask are fixed when
        // the action is built, so a new action is needed when they change.
        GLES20.glUniform1i(renderer.median60UniformHandle, 9)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE9)
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            medianR60Texture
        )

        GLES20.glUniform1i(renderer.median80UniformHandle, 10)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE10)
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            medianR80Texture
        )

        GLES20.glUniform1i(renderer.faceMaskUniformHandle, 11)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE11)
        GLES20.glBindTexture(
            GLES20.GL_TEXTURE_2D,
            faceMaskTexture
        )

        // Uploads the four floats from averageColorVector's current position, so that position
        // must stay at 0.
        GLES20.glUniform4fv(
            renderer.averageColorUniformHandle,
            1,
            renderer.averageColorVector
        )
        // This three-argument form takes a FloatBuffer, so the two floats are read from
        // resolution's current position, which must also stay at 0.
        GLES20.glUniform2fv(
            renderer.resolutionUniformHandle,
            1, renderer.resolution
        )
    }
}
