/*
 * Groups a frame buffer handle with one or two color textures, or with a depth buffer, as three
 * sealed variants. Each handle defaults to -1, which for TextureObject marks a handle holding no
 * texture yet.
 */
package com.telvivo.m2.rendering.model

sealed class TexturedFrameBufferObject {

    data class FrameBufferTextureObject(
        val frameBuffer: FrameBufferObject = FrameBufferObject(-1),
        val texture: TextureObject = TextureObject(-1)
    ) : TexturedFrameBufferObject() {
        /** Every handle set to id, e.g. 0 for a placeholder that owns no GL objects. */
        constructor(id: Int) : this(FrameBufferObject(id), TextureObject(id))
    }

    /**
     * Same as FrameBufferTextureObject, plus a second texture handle.
     */
    data class FrameBufferTwoTextureObject(
        val frameBuffer: FrameBufferObject = FrameBufferObject(-1),
        val texture: TextureObject = TextureObject(-1),
        val secondTexture: TextureObject = TextureObject(-1)
    ) : TexturedFrameBufferObject() {
        constructor(id: Int) : this(FrameBufferObject(id), TextureObject(id), TextureObject(id))
    }

    /**
     * Adds a depth buffer handle beside the frame buffer and its texture.
     */
    data class FrameBufferWithDepthTextureObject(
        val frameBuffer: FrameBufferObject = FrameBufferObject(-1),
        val depthBuffer: DepthBufferObject = DepthBufferObject(-1),
        val texture: TextureObject = TextureObject(-1)
    ) : TexturedFrameBufferObject() {
        constructor(id: Int) : this(FrameBufferObject(id), DepthBufferObject(id), TextureObject(id))
    }
}
