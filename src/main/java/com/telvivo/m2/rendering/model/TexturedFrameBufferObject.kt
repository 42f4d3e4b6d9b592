package com.telvivo.m2.rendering.model

/**
 * Every handle defaults to id -1, so a default-built instance reports isDefault on its textures.
 */
internal sealed class TexturedFrameBufferObject {

    data class FrameBufferTextureObject(
        val frameBuffer: FrameBufferObject = FrameBufferObject(-1),
        val texture: TextureObject = TextureObject(-1)
    ) : TexturedFrameBufferObject()

    data class FrameBufferTwoTextureObject(
        val frameBuffer: FrameBufferObject = FrameBufferObject(-1),
        val texture: TextureObject = TextureObject(-1),
        val secondTexture: TextureObject = TextureObject(-1)
    ) : TexturedFrameBufferObject()

    /**
     * The depth buffer precedes the texture here, so positional arguments must follow that order.
     */
    data class FrameBufferWithDepthTextureObject(
        val frameBuffer: FrameBufferObject = FrameBufferObject(-1),
        val depthBuffer: DepthBufferObject = DepthBufferObject(-1),
        val texture: TextureObject = TextureObject(-1)
    ) : TexturedFrameBufferObject()
}
