/*
 * Draws the teeth-evening result into a target framebuffer with raw GLES20 calls. It takes the
 * bound receiver as a FixEvenTeethEffect for its shader sources, quad buffers, ratio vector and
 * whitening texture. Each invoke builds the program, looks up its locations, binds four textures
 * and draws two triangles. It then disables the attributes, unbinds the program and deletes it.
 */
package com.telvivo.m2.rendering.effect.fix

import android.opengl.GLES20

import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

class EvenTeethDrawResult(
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
        // The cast throws ClassCastException if the reference was bound to any other kind of
        // object.
        val receiver = this.receiver as FixEvenTeethEffect
        receiver.run {
            // The result program is built for this draw only and deleted afterwards.
            val result = ShaderHelper.createAndLinkProgram(
                sources.resultSources,
            )
            // These lookups return -1 when the linked shader lacks the name, and GL ignores
            // uniform writes to location -1, so these strings must match the shader source.
            val aPosition = GLES20.glGetAttribLocation(result, "aPosition")
            val aTexCoord = GLES20.glGetAttribLocation(result, "aTexCoord")
            val uRatio = GLES20.glGetUniformLocation(result, "uScaleRatio")
            val uOriginalTexture = GLES20.glGetUniformLocation(result, "uOriginalTexture")
            val uMaskTexture = GLES20.glGetUniformLocation(result, "uMaskTexture")
            val uAiResultTexture = GLES20.glGetUniformLocation(result, "uAiResultTexture")
            val uWhitenColorTexture = GLES20.glGetUniformLocation(result, "uWhitenColorTexture")

            // Binding the target framebuffer first makes the draw below write into it rather than
            // into whatever was bound before.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, toFrameBufferObject.id)

            GLES20.glUseProgram(result)

            // Each sampler gets its own texture unit: original on 0, mask on 1, AI result on 2 and
            // whitening color on 3.
            GlUtils.setupSampler(0, uOriginalTexture, originalTexture)
            GlUtils.setupSampler(1, uMaskTexture, maskTexture)
            GlUtils.setupSampler(2, uAiResultTexture, aiResultTexture)
            GlUtils.setupSampler(3, uWhitenColorTexture, whitenColorTexture)

            GLES20.glEnableVertexAttribArray(aPosition)
            // glVertexAttribPointer reads a client-side buffer from its current position, so each
            // buffer is rewound first. Two floats per vertex with stride 0 means tightly packed
            // pairs.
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
            GLES20.glUniform2fv(uRatio, 1, ratioVector)

            // Six unsigned-short indices draw the quad as two triangles.
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES,
                6,
                GLES20.GL_UNSIGNED_SHORT,
                indexBuffer
            )

            // Disabling the arrays and unbinding the program keeps later draws from inheriting
            // this state. The program is deleted only after it is no longer current.
            GLES20.glDisableVertexAttribArray(aPosition)
            GLES20.glDisableVertexAttribArray(aTexCoord)
            GLES20.glUseProgram(0)

            GLES20.glDeleteProgram(result)
        }
    }

}
