/*
 * Composites the contents of its own textureFBO onto a target framebuffer through a lips mask
 * uploaded once from a bitmap, using premultiplied-alpha blending at the set opacity. Callers
 * render into textureFBO before draw. The mask, program and textureFBO are created in
 * initializers, so a GL context must be current at construction, and release frees all three.
 */
package com.telvivo.m2.opengl.renderer.makeup

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper

class MakeupLipsTextureRenderer(
    private val faceMeshManager: FaceMeshMaskManager,
    sources: ShadersSources,
    width: Int,
    height: Int,
    imageSize: Size,
    lipsMask: Bitmap,
) : MakeupBaseRenderer(width, height, imageSize) {

    private val program = ShaderHelper.createAndLinkProgram(sources)
    private val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrUvs = GLES20.glGetAttribLocation(program, "aTexCoord")

    var opacity = 1f
    private val textureUniformHandle = GLES20.glGetUniformLocation(program, "uTexture")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val maskUniformHandle = GLES20.glGetUniformLocation(program, "uMask")
    private val opacityHandle = GLES20.glGetUniformLocation(program, "uOpacity")

    /**
     * Sampled on unit 1 as uMask and freed in release.
     */
    private val maskObject = GlUtils.createTextureObject(lipsMask)

    /**
     * Filled by the caller and sampled on unit 0 as uTexture; release deletes its texture as well,
     * since keepTexture is false.
     */
    val textureFBO = GlUtils.createFrameBufferWithDepthObject(
        width, height, GLES20.GL_NEAREST
    )


    /**
     * Unlike the colored-mask renderer, this takes no input texture: the only color source is
     * textureFBO.
     */
    fun draw(frameBuffer: FrameBufferObject) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)

        GLES20.glUseProgram(program)
        GlUtils.setupSampler(0, textureUniformHandle, textureFBO.texture)
        GlUtils.setupSampler(1, maskUniformHandle, maskObject)

        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(
            attrVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        // Initiate texture coord inputs
        GLES20.glEnableVertexAttribArray(attrUvs)
        GLES20.glVertexAttribPointer(
            attrUvs,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureCoordsBuffer
        )

        GLES20.glEnable(GLES20.GL_BLEND)
        // The shader output is taken as premultiplied: alpha 1 replaces the target pixel, alpha 0
        // leaves it as it was.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform1f(opacityHandle, opacity)
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indicesBuffer.limit(),
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        GLES20.glDisable(GLES20.GL_BLEND)
        // Disable vertex array
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrUvs)
        // Framebuffer 0 is left bound afterwards, so callers rebind their own target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    override fun release() {
        GlUtils.deleteTextureObject(maskObject)
        GlUtils.deleteFrameBufferObject(textureFBO, keepTexture = false)
        GLES20.glDeleteProgram(program)
    }
}
