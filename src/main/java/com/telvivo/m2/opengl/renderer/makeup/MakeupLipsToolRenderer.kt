/*
 * Draws the lips pass onto a target framebuffer from three samplers: the caller's input texture, a
 * lips mask uploaded at construction, and a colorTexture cube the caller assigns. Vertex
 * attributes are set before the samplers here. The result is blended as premultiplied alpha at the
 * set opacity.
 */
package com.telvivo.m2.opengl.renderer.makeup

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper

class MakeupLipsToolRenderer(
    sources: ShadersSources,
    width: Int,
    height: Int,
    imageSize: Size,
    lipsMask: Bitmap,
) : MakeupBaseRenderer(width, height, imageSize) {

    private val program = ShaderHelper.createAndLinkProgram(sources)
    private val attrVertices = GLES20.glGetAttribLocation(program, "aPosition")
    private val attrUvs = GLES20.glGetAttribLocation(program, "aTexCoord")

    /**
     * The setter only stores the value; it reaches the shader as uOpacity on the next draw.
     */
    var opacity = 1f
        set(value) {
            field = value
        }
    private val scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val textureUniformHandle = GLES20.glGetUniformLocation(program, "uTexture")
    private val maskUniformHandle = GLES20.glGetUniformLocation(program, "uMask")
    private val cubeUniformHandle = GLES20.glGetUniformLocation(program, "uCube")
    private val opacityHandle = GLES20.glGetUniformLocation(program, "uOpacity")

    private val maskTexture = GlUtils.createTextureObject(lipsMask)
    /**
     * Holds id -1 until assigned. Unlike in the colored-mask renderer, release does not delete it,
     * so whoever assigns it keeps ownership.
     */
    var colorTexture = TextureObject(-1)


    fun draw(frameBuffer: FrameBufferObject, texture: TextureObject) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
        GLES20.glUseProgram(program)
        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(
            attrVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(attrUvs)
        GLES20.glVertexAttribPointer(
            attrUvs,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureCoordsBuffer
        )
        // Unit 0 is uTexture, 1 is uMask and 2 is uCube; the cube sits on a different unit than in
        // the colored-mask renderer, where it is on 1.
        GlUtils.setupSampler(0, textureUniformHandle, texture)
        GlUtils.setupSampler(1, maskUniformHandle, maskTexture)
        GlUtils.setupSampler(2, cubeUniformHandle, colorTexture)

        GLES20.glEnable(GLES20.GL_BLEND)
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
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /**
     * Frees only the mask texture and the program; this renderer has no framebuffer of its own to
     * delete.
     */
    override fun release() {
        GlUtils.deleteTextureObject(maskTexture)
        GLES20.glDeleteProgram(program)
    }
}
