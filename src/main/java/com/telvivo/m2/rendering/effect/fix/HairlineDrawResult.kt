/*
 * Draws the hairline result into a target framebuffer with raw GLES20 calls. It takes the bound
 * receiver as a FixHairlineEffect for its result program, quad buffers and ratio vector. It
 * follows the same steps as the teeth draw but reuses the receiver's program instead of creating
 * one, and binds three textures. Afterwards it disables both attribute arrays but leaves
 * resultProgram current and the target framebuffer bound.
 */
package com.telvivo.m2.rendering.effect.fix

import android.opengl.GLES20

import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.utils.GlUtils

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

class HairlineDrawResult(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(
    arity,
    boundReceiver,
    owner,
    name,
    signature,
    flags
), Function4<FrameBufferObject, TextureObject, TextureObject, TextureObject, Any?> {

    override fun invoke(
        toFrameBufferObject: FrameBufferObject,
        originalTexture: TextureObject,
        aiResultTexture: TextureObject,
        maskTexture: TextureObject
    ) {
        val receiver = this.receiver as FixHairlineEffect
        receiver.run {
            val aPosition = GLES20.glGetAttribLocation(resultProgram, "aPosition")
            val aTexCoord = GLES20.glGetAttribLocation(resultProgram, "aTexCoord")
            val uRatio = GLES20.glGetUniformLocation(resultProgram, "uScaleRatio")
            val uOriginalTexture = GLES20.glGetUniformLocation(resultProgram, "uOriginalTexture")
            // The shader's uAiResultTexture uniform is held here under the name uResultTexture.
            val uResultTexture = GLES20.glGetUniformLocation(resultProgram, "uAiResultTexture")
            val uMaskTexture = GLES20.glGetUniformLocation(resultProgram, "uMaskTexture")


            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, toFrameBufferObject.id)

            GLES20.glUseProgram(resultProgram)

            // Unit order here is original on 0, AI result on 1 and mask on 2. The teeth draw
            // instead puts the mask on 1.
            GlUtils.setupSampler(0, uOriginalTexture, originalTexture)
            GlUtils.setupSampler(1, uResultTexture, aiResultTexture)
            GlUtils.setupSampler(2, uMaskTexture, maskTexture)

            GLES20.glEnableVertexAttribArray(aPosition)
            // Each client buffer is rewound because glVertexAttribPointer reads from its current
            // position.
            vertexBuffer.position(0)
            GLES20.glVertexAttribPointer(
                aPosition,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                vertexBuffer
            )

            textureBuffer.position(0)
            GLES20.glVertexAttribPointer(
                aTexCoord,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                textureBuffer
            )
            GLES20.glEnableVertexAttribArray(aTexCoord)

            ratioVector.position(0)
            // Uploads one vec2 from the receiver's ratio vector to uScaleRatio.
            GLES20.glUniform2fv(uRatio, 1, ratioVector)

            // Six unsigned-short indices draw the quad as two triangles.
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES,
                6,
                GLES20.GL_UNSIGNED_SHORT,
                indexBuffer
            )
            GLES20.glDisableVertexAttribArray(aPosition)
            GLES20.glDisableVertexAttribArray(aTexCoord)
        }
    }

}
