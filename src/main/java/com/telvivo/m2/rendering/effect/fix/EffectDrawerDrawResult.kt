/*
 * Draws a full-screen quad into a target framebuffer by blending an original texture, an AI result
 * texture and a mask with the receiver's applyResultProgram. The object acts as a four-argument
 * function reference. Invoke takes its bound receiver as a FixEffectDrawer and pairs that
 * receiver's vertex and texture-coordinate buffers with the shader attribute names. It then hands
 * them, the index buffer and four uniforms to RenderingHelper.simpleDraw.
 */
package com.telvivo.m2.rendering.effect.fix

import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.ShaderAttribute
import com.telvivo.m2.rendering.model.ShaderUniform
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.utils.RenderingHelper

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionReferenceImpl

class EffectDrawerDrawResult(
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
        val receiver = this.receiver as FixEffectDrawer
        val attributes: List<ShaderAttribute> = listOf(
            ShaderAttribute(
                "aPosition",
                receiver.vertexBuffer,
            ),
            ShaderAttribute(
                "aTexCoord",
                receiver.textureBuffer,
            ),
        )

        // Inside run, indexBuffer, applyResultProgram and ratioVector resolve on the receiver.
        receiver.run {
            RenderingHelper.simpleDraw(
                toFrameBufferObject,
                indexBuffer,
                applyResultProgram,
                attributes,
                listOf<ShaderUniform>(
                    ShaderUniform.Vec2(ratioVector),
                    ShaderUniform.Sampler2D("uOriginalTexture", originalTexture),
                    ShaderUniform.Sampler2D("uMaskTexture", maskTexture),
                    ShaderUniform.Sampler2D("uAiResultTexture", aiResultTexture),
                ),
            )
        }
    }
}
