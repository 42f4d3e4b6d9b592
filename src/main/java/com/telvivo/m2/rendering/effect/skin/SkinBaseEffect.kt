/*
 * Base class for a full-screen skin shader pass. init() links the program and looks up attribute
 * and uniform locations by fixed names. The five-argument draw() binds the target framebuffer and
 * the program, puts the image on texture unit 0 and the mask on unit 1, and feeds the quad and the
 * ratio and might uniforms. It then runs the subclass hook, draws indexed triangles, and disables
 * the attributes and program. Subclasses implement the four-argument draw() and add their own
 * uniforms through the hook. init() must run before drawing, because program is 0 until then.
 */
package com.telvivo.m2.rendering.effect.skin

import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.config.SkinRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.FloatBuffer

abstract class SkinBaseEffect<T : SkinRenderConfig>(
    val shadersSources: ShadersSources,
    imageSize: Size,
    viewportSize: Size
) : Releasable {

    /**
     * These names must match the variable names in the shader sources. GL returns -1 for any name
     * the linked program lacks, and uniform calls with -1 are ignored.
     */
    companion object {
        private const val U_TEXTURE = "uTexture"
        private const val U_MASK = "uMask"
        private const val U_MIGHT = "uMight"
        private const val U_SCALE_RATIO = "uScaleRatio"

        private const val A_POSITION = "aPosition"
        private const val A_TEXTURE_POSITION = "aTexCoord"
    }

    var program: Int = 0
    val viewportWidth: Int = viewportSize.width
    val viewportHeight: Int = viewportSize.height

    var attrVertices = 0
    var attrTextureVertices = 0

    var textureUniformHandle = 0
    var maskUniformHandle = 0

    var scaleRatioHandle = 0
    var mightHandle = 0

    val vertexBuffer = RenderingHelper.getVertexBuffer()
    val textureVertexBuffer = RenderingHelper.getTextureVertexBuffer()
    val indicesBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Computed once at construction from the viewport and image sizes, so a size change needs a
     * new instance.
     */
    val ratioVector: FloatBuffer = RenderingHelper.getRatioVector(
        viewportWidth,
        viewportHeight,
        imageSize
    )

    /**
     * extraAction runs after glUseProgram and before glDrawElements, so its uniform and texture
     * calls apply to this program and this draw. Units 0 and 1 are already taken.
     */
    fun draw(framebuffer: Int, texture: Int, maskTexture: Int, might: Float, extraAction: () -> Unit) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glUseProgram(program)

        // The sampler uniform stores a unit index, so setting it before binding the texture gives
        // the same result.
        GLES20.glUniform1i(textureUniformHandle, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)

        GLES20.glUniform1i(maskUniformHandle, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture)

        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(attrVertices, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(attrTextureVertices, 2, GLES20.GL_FLOAT, false, 0, textureVertexBuffer)

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform1f(mightHandle, might)

        extraAction()

        // The element count is the index buffer's limit, read as unsigned shorts.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer)
        // Only the attributes and the program are reset afterward. The framebuffer and the
        // textures on units 0 and 1 stay bound.
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)
        GLES20.glUseProgram(0)
    }

    /**
     * Open so a subclass can call super to link the program and then look up its own uniforms from
     * program.
     */
    open fun init(config: T, loader: SkinBitmapLoader) {
        program = ShaderHelper.createAndLinkProgram(shadersSources)

        attrVertices = GLES20.glGetAttribLocation(program, A_POSITION)
        attrTextureVertices = GLES20.glGetAttribLocation(program, A_TEXTURE_POSITION)

        scaleRatioHandle = GLES20.glGetUniformLocation(program, U_SCALE_RATIO)

        textureUniformHandle = GLES20.glGetUniformLocation(program, U_TEXTURE)
        maskUniformHandle = GLES20.glGetUniformLocation(program, U_MASK)
        mightHandle = GLES20.glGetUniformLocation(program, U_MIGHT)

    }

    abstract fun draw(might: Float, framebuffer: Int, texture: Int, maskTexture: Int)

    /**
     * Only the program is deleted here. Subclasses delete their own textures after calling super.
     */
    override fun release() {
        GLES20.glDeleteProgram(program)
    }
}
