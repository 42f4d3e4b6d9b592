/*
 * Draws one textured quad into a chosen framebuffer with a shader program that samples an input
 * texture on unit 0 and a skin mask on unit 1. Subclasses add their own uniforms and textures
 * through the beforeDraw lambda of the protected draw. That lambda runs after the shared state is
 * set and just before the draw call. The program, uniform lookups and mask texture are created in
 * the constructor, so it must run with a current GL context. clear releases the program and mask
 * texture, so it must be the last call on an instance.
 */
package com.telvivo.m2.opengl.renderer.skin

import android.opengl.GLES20.*
import android.util.Size

import androidx.annotation.CallSuper

import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class BaseSkinRenderer(
    skinData: SkinData,
    sources: ShadersSources,
    imageSize: Size,
    width: Int,
    height: Int
) {

    protected val program = ShaderHelper.createAndLinkProgram(sources.vertexSource, sources.fragmentSource)

    protected val attrVertices = glGetAttribLocation(program, "aPosition")
    protected val attrTextureVertices = glGetAttribLocation(program, "aTexCoord")
    protected val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")

    protected val textureUniformHandle = glGetUniformLocation(program, "uTexture")
    protected val maskUniformHandle = glGetUniformLocation(program, "uMask")

    protected val opacityHandle = glGetUniformLocation(program, "uOpacity")
    var opacity: Float = 1F

    protected val maskTexture = GlUtils.createTextureObject(skinData.mask)
    /**
     * Built on first draw, with 4 bytes per float and native byte order as GL expects, then
     * rewound so GL reads from the first vertex.
     */
    private val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(RenderingHelper.vertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.vertices)
            .apply { rewind() }
    }
    private val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(RenderingHelper.textureVertices.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.textureVertices)
            .apply { rewind() }
    }
    private val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        // 12 bytes hold 6 shorts, so limit() is 6 and GL_TRIANGLES draws 6 / 3 = 2 triangles; an
        // indices array longer than 6 would throw on put.
        ByteBuffer.allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .apply { rewind() }
    }
    private val ratioVector: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) { RenderingHelper.getRatioVector(width, height, imageSize) }

    @CallSuper
    open fun clear() {
        GlUtils.deleteTextureObject(maskTexture)
        glDeleteProgram(program)
    }

    abstract fun draw(framebufferId: Int, textureId: Int)

    protected fun draw(framebufferId: Int, textureId: Int, beforeDraw: () -> Unit) {
        glBindFramebuffer(GL_FRAMEBUFFER, framebufferId)
        glUseProgram(program)
        glUniform1i(textureUniformHandle, 0)
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureId)

        glUniform1i(maskUniformHandle, 1)
        glActiveTexture(GL_TEXTURE1)
        glBindTexture(GL_TEXTURE_2D, maskTexture.id)

        glEnableVertexAttribArray(attrVertices)
        glVertexAttribPointer(attrVertices, 2, GL_FLOAT, false, 0, vertexBuffer)

        glEnableVertexAttribArray(attrTextureVertices)
        glVertexAttribPointer(attrTextureVertices, 2, GL_FLOAT, false, 0, textureVertexBuffer)

        glEnable(GL_BLEND)
        // Premultiplied-alpha blending: the result is source + destination × (1 − source alpha),
        // so a pixel with zero color and zero alpha leaves the framebuffer unchanged.
        glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)

        glUniform1f(opacityHandle, opacity)
        // Runs last so subclass uniforms go to this program; subclasses should bind their textures
        // from unit 2 upwards to keep units 0 and 1 intact.
        beforeDraw()

        glDrawElements(GL_TRIANGLES, indicesBuffer.limit(), GL_UNSIGNED_SHORT, indicesBuffer)

        // Blend, attribute arrays and program are reset, but the framebuffer and texture bindings
        // stay as set.
        glDisable(GL_BLEND)
        glDisableVertexAttribArray(attrVertices)
        glDisableVertexAttribArray(attrTextureVertices)
        glUseProgram(0)
    }
}
