/*
 * Skin renderer that feeds the shader one color cube, two opacities and the average color of the
 * original texture under the skin mask. AverageColorManagerImpl computes the average on the first
 * draw. The renderer then keeps it for its whole life, since both the original texture and the
 * mask are fixed at construction.
 */
package com.telvivo.m2.opengl.renderer.skin

import android.graphics.Color
import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.rendering.manager.average_color.AverageColorManager
import com.telvivo.m2.rendering.manager.average_color.AverageColorManagerImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

import java.nio.FloatBuffer

class SkinEvenToneRenderer(
    private val originalTexture: TextureObject,
    skinData: SkinData,
    sources: ShadersSources,
    originalSize: Size,
    width: Int,
    height: Int,
    private val averageColorManager: AverageColorManagerImpl
) : BaseSkinRenderer(skinData, sources, originalSize, width, height) {

    private val colorUniformHandle = GLES20.glGetUniformLocation(program, "uCube")
    private val averageOpacityHandle = GLES20.glGetUniformLocation(program, "uAverageOpacity")
    private val baseOpacityHandle = GLES20.glGetUniformLocation(program, "uBaseOpacity")
    private val averageColorUniformHandle = GLES20.glGetUniformLocation(program, "uAverageColor")

    /**
     * Read on every draw, so changes take effect on the next frame.
     */
    var averageOpacity: Float = 0F
    var colorTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    var baseOpacity: Float = 1F
    private var averageColor: Color? = null

    /**
     * Heap buffer for the four RGBA components sent as a vec4 uniform.
     */
    private val averageColorVector = FloatBuffer.allocate(4)

    override fun clear() {
        super.clear()
        GlUtils.deleteTextureObject(colorTexture)
    }

    override fun draw(framebufferId: Int, textureId: Int) {
        // The average skin color is computed once and cached
        val color = averageColor ?: averageColorManager.getAverageColor(
            textureObject = originalTexture,
            maskTexture = maskTexture,
            extraTextureObject = AverageColorManager.DEFAULT_EXTRA_TEXTURE_OBJECT
        ).also { averageColor = it }

        // Rewritten every draw: position 0, four puts, then flip sets limit to 4 and position back
        // to 0 so glUniform4fv reads exactly these components.
        averageColorVector.position(0)
        averageColorVector.put(color.red())
        averageColorVector.put(color.green())
        averageColorVector.put(color.blue())
        averageColorVector.put(color.alpha())
        averageColorVector.flip()

        draw(framebufferId, textureId) {
            // Unit 2 is the first free unit after the base draw's input and mask on units 0 and 1.
            GLES20.glUniform1i(colorUniformHandle, 2)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTexture.id)

            GLES20.glUniform1f(baseOpacityHandle, baseOpacity)
            GLES20.glUniform1f(averageOpacityHandle, averageOpacity)
            GLES20.glUniform4fv(averageColorUniformHandle, 1, averageColorVector)
        }
    }
}
