/*
 * Composites a shader pass onto a target framebuffer. draw samples the caller's texture, the
 * assigned colorTexture cube and whatever was rendered into maskFBO, then blends the output as
 * premultiplied alpha at the set opacity. The program, the attribute and uniform lookups and
 * maskFBO are created in initializers, so a GL context must be current when the renderer is
 * constructed.
 */
package com.telvivo.m2.opengl.renderer.makeup

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.manager.face_mask.FaceMeshMaskManager
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper

/**
 * Draws a makeup effect using a color texture and a mask.
 */
class MakeupColoredMaskRenderer(
    private val faceMeshManager: FaceMeshMaskManager,
    sources: ShadersSources,
    width: Int,
    height: Int,
    imageSize: Size
) : MakeupBaseRenderer(width, height, imageSize) {

    private val program = ShaderHelper.createAndLinkProgram(sources)
    private val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrUvs = GLES20.glGetAttribLocation(program, "aTexCoord")

    var opacity = 1f
    private val textureUniformHandle = GLES20.glGetUniformLocation(program, "uTexture")
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val cubeUniformHandle = GLES20.glGetUniformLocation(program, "uCube")
    private val maskUniformHandle = GLES20.glGetUniformLocation(program, "uMask")
    private val opacityHandle = GLES20.glGetUniformLocation(program, "uOpacity")

    /**
     * Holds id -1 until assigned; release deletes whatever is assigned here, so the renderer owns
     * that texture.
     */
    var colorTexture = TextureObject(-1)
    /**
     * The caller renders into this before draw; release deletes its texture too, since keepTexture
     * is false.
     */
    val maskFBO = GlUtils.createFrameBufferWithDepthObject(
        width, height, GLES20.GL_NEAREST
    )


    fun draw(frameBuffer: FrameBufferObject, texture: TextureObject) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
        // Set the shader program
        GLES20.glUseProgram(program)
        // Units 0, 1 and 2 carry uTexture, uCube and uMask; glUseProgram comes first so the
        // uniforms land on this program.
        GlUtils.setupSampler(0, textureUniformHandle, texture)
        GlUtils.setupSampler(1, cubeUniformHandle, colorTexture)
        GlUtils.setupSampler(2, maskUniformHandle, maskFBO.texture)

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
        // Adds the source color and scales the destination by one minus source alpha: alpha 1
        // replaces the target pixel, alpha 0 keeps it.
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
        // Framebuffer 0 stays bound, so a caller that draws more must rebind its target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    override fun release() {
        GlUtils.deleteTextureObject(colorTexture)
        GlUtils.deleteFrameBufferObject(maskFBO, keepTexture = false)
        GLES20.glDeleteProgram(program)
    }
}
