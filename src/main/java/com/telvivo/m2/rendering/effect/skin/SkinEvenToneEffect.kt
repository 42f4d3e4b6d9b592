/*
 * Adds a base might, an average might, a color texture on unit 2 and an average RGBA color vec4 to
 * the shared skin pass. On each draw, averageColor is copied into a four-float buffer, and then
 * the base draw runs with a hook that uploads these values. The four extra handles default to 0
 * and must be set to this program's locations.
 */
package com.telvivo.m2.rendering.effect.skin

import android.graphics.Color
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.config.SkinRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import java.nio.FloatBuffer

class SkinEvenToneEffect(
    sources: ShadersSources,
    originalSize: Size,
    viewportSize: Size
) : SkinBaseEffect<SkinRenderConfig.EvenTone>(sources, originalSize, viewportSize) {

    var colorUniformHandle = 0
    var averageColorUniformHandle = 0
    var baseMightHandle = 0
    var averageMightHandle = 0

    /**
     * Starts as TextureObject(-1) and is bound with that id unless replaced. release() deletes
     * whatever object is held at that time.
     */
    var colorTexture: TextureObject =
        TextureObject(-1)

    var baseMight: Float = 1f
    var averageMight: Float = 0f

    val averageColorVector = FloatBuffer.allocate(4)
    /**
     * Color.valueOf(0) gives all four components as 0.
     */
    var averageColor = Color.valueOf(0)

    override fun draw(might: Float, framebuffer: Int, texture: Int, maskTexture: Int) {
        // position(0) and four puts leave the position at 4. flip() then sets the limit to 4 and
        // the position to 0, so glUniform4fv reads the four floats from the start instead of
        // finding nothing left.
        averageColorVector.apply {
            position(0)
            put(averageColor.red())
            put(averageColor.green())
            put(averageColor.blue())
            put(averageColor.alpha())
        }
        averageColorVector.flip()

        draw(framebuffer, texture, maskTexture, might) {
            GLES20.glUniform1f(baseMightHandle, baseMight)
            GLES20.glUniform1f(averageMightHandle, averageMight)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTexture.id)
            GLES20.glUniform1i(colorUniformHandle, 2)

            GLES20.glUniform4fv(averageColorUniformHandle, 1, averageColorVector)
        }
    }

    /**
     * The program is deleted first, then the color texture.
     */
    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(colorTexture)
    }
}
