/*
 * Draws a matte skin effect. On the first draw it asks the average-color manager for the mean
 * color of the original texture under the skin mask and caches it. On every draw it packs that
 * color into a four-float buffer. The base class draw then runs the shader with a lambda that
 * binds the color cube texture, points the uCube sampler at texture unit 2 and uploads the base
 * opacity and the average color. clear releases the base resources first and then the cube
 * texture.
 */
package com.telvivo.m2.opengl.renderer.skin

import android.graphics.Color
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES20.glUniform4fv
import android.opengl.GLES30
import android.util.Size
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.rendering.manager.average_color.AverageColorManager
import com.telvivo.m2.rendering.manager.average_color.AverageColorManagerImpl
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import java.nio.FloatBuffer

internal class SkinMatteRenderer(
    private val originalTexture: TextureObject,
    skinData: SkinData,
    sources: ShadersSources,
    originalSize: Size,
    width: Int,
    height: Int,
    private val averageColorManager: AverageColorManagerImpl
) : BaseSkinRenderer(skinData, sources, originalSize, width, height) {

    private val colorUniformHandle = glGetUniformLocation(program, "uCube")
    private val baseOpacityHandle = glGetUniformLocation(program, "uBaseOpacity")
    private val averageColorUniformHandle = glGetUniformLocation(program, "uAverageColor")
    /**
     * Stays null until the first draw, then holds the cached color so later draws skip the manager
     * call.
     */
    private var averageColor: Color? = null

    private var colorTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    /**
     * Sent to uBaseOpacity on every draw; no code here changes it from 1.0f.
     */
    private var baseOpacity = 1.0f
    /**
     * Reused on every draw to hold red, green, blue and alpha as floats, instead of allocating a
     * buffer per frame.
     */
    private val averageColorVector = FloatBuffer.allocate(4)

    override fun clear() {
        super.clear()
        GlUtils.deleteTextureObject(colorTexture)
    }

    override fun draw(
        framebufferId: Int,
        textureId: Int,
    ) {
        // The average skin color is computed once and cached
        val averageColor = averageColor ?: averageColorManager.getAverageColor(
            originalTexture,
            maskTexture,
            AverageColorManager.DEFAULT_EXTRA_TEXTURE_OBJECT
        ).also { this.averageColor = it }

        with(averageColorVector) {
            position(0)
            put(averageColor.red())
            put(averageColor.green())
            put(averageColor.blue())
            put(averageColor.alpha())
            // flip sets the limit to 4 and the position back to 0, so glUniform4fv reads the four
            // values just written rather than starting past them.
            flip()
        }

        draw(framebufferId, textureId) {
            glBindTexture(
                GLES30.GL_TEXTURE_CUBE_MAP,
                colorTexture.id
            )
            glUniform1i(colorUniformHandle, 2)
            glUniform1f(baseOpacityHandle, baseOpacity)
            glUniform4fv(averageColorUniformHandle, 1, averageColorVector)
        }
    }
}
