/*
 * Works like the even-tone pass with one less uniform. It adds a base might, a color texture on
 * unit 2 and an average RGBA color vec4 to the shared skin pass. averageColor is copied into a
 * four-float buffer before each draw, and the hook uploads these values. The three extra handles
 * default to 0 and must be set to this program's locations.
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

class SkinMatteEffect(
    sources: ShadersSources,
    originalSize: Size,
    viewportSize: Size
) : SkinBaseEffect<SkinRenderConfig.Matte>(sources, originalSize, viewportSize) {

    var colorUniformHandle = 0
    var averageColorUniformHandle = 0
    var baseMightHandle = 0

    /**
     * Starts as TextureObject(-1), and that id is bound on unit 2 unless the field is replaced.
     */
    var colorTexture: TextureObject =
        TextureObject(-1)

    var baseMight: Float = 1f

    val averageColorVector = FloatBuffer.allocate(4)
    var averageColor = Color.valueOf(0)

    override fun draw(might: Float, framebuffer: Int, texture: Int, maskTexture: Int) {
        // Rewritten on every draw, so a changed averageColor takes effect on the next call. After
        // the flip, the position is 0 and the limit is 4.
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

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTexture.id)
            GLES20.glUniform1i(colorUniformHandle, 2)

            GLES20.glUniform4fv(averageColorUniformHandle, 1, averageColorVector)
        }
    }

    /**
     * The program is deleted first, then the current color texture.
     */
    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(colorTexture)
    }
}
