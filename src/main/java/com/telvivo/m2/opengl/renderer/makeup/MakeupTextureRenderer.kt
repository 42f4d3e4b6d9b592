/*
 * Blends the color texture of a private framebuffer onto a caller's framebuffer as an indexed,
 * textured mesh. The constructor links the shader and looks up its handles, so it needs a current
 * GL context. draw reuses the vertex, UV and index buffers and ratio from the base class, and
 * release frees the program and framebuffer.
 */
package com.telvivo.m2.opengl.renderer.makeup

import android.opengl.GLES20.*
import android.util.Size

import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper

class MakeupTextureRenderer(
    @JvmField val faceMeshManager: FaceMeshMaskManager,
    sources: ShadersSources,
    width: Int,
    height: Int,
    imageSize: Size,
) : MakeupBaseRenderer(width, height, imageSize) {

    @JvmField val program = ShaderHelper.createAndLinkProgram(sources)
    @JvmField val attrVertices = glGetAttribLocation(program, "aPosition")
    @JvmField val attrUvs = glGetAttribLocation(program, "aTexCoord")
    @JvmField val textureUniformHandle = glGetUniformLocation(program, "uTexture")
    @JvmField val scaleRatioHandle = glGetUniformLocation(program, "uScaleRatio")
    @JvmField val opacityHandle = glGetUniformLocation(program, "uOpacity")

    /**
     * draw only reads this framebuffer's texture, so it must be filled before draw is called.
     */
    @JvmField val textureFBO = GlUtils.createFrameBufferWithDepthObject(width, height, GL_NEAREST)

    /**
     * Sent to uOpacity on every draw, so a change applies from the next call.
     */
    @JvmField var opacity: Float = 1f

    fun draw(frameBuffer: FrameBufferObject) {
        glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer.id)

        glUseProgram(program)

        GlUtils.setupSampler(0, textureUniformHandle, textureFBO.texture)

        glEnableVertexAttribArray(attrVertices)
        glVertexAttribPointer(attrVertices, 2, GL_FLOAT, false, 0, vertexBuffer)

        glEnableVertexAttribArray(attrUvs)
        glVertexAttribPointer(attrUvs, 2, GL_FLOAT, false, 0, textureCoordsBuffer)

        glEnable(GL_BLEND)
        // Premultiplied-style blending gives src + dst·(1−srcAlpha): a source alpha of 0.4 keeps
        // 60% of the color already in the target.
        glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)

        glUniform2fv(scaleRatioHandle, 1, ratioVector)
        glUniform1f(opacityHandle, opacity)

        // The index count is the buffer's limit, so indicesBuffer must hold 16-bit indices, with
        // the limit set at its end.
        glDrawElements(GL_TRIANGLES, indicesBuffer.limit(), GL_UNSIGNED_SHORT, indicesBuffer)

        // Blending, attribute arrays and the framebuffer binding are reset, so later passes start
        // from default state.
        glDisable(GL_BLEND)

        glDisableVertexAttribArray(attrVertices)
        glDisableVertexAttribArray(attrUvs)
        glBindFramebuffer(GL_FRAMEBUFFER, 0)
    }

    override fun release() {
        // This deletes GL objects, so call it on the GL thread and don't call draw afterwards.
        GlUtils.deleteFrameBufferObject(textureFBO, false)
        glDeleteProgram(program)
    }

}
