package com.telvivo.m2.rendering.model

/**
 * True for id -1, which TexturedFrameBufferObject uses for every unset handle.
 */
internal val TextureObject.isDefault: Boolean
    get() = id == -1
