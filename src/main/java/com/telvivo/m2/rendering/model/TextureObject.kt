package com.telvivo.m2.rendering.model

/**
 * A GL texture name. Id -1 marks a handle that holds no texture yet.
 */
data class TextureObject(val id: Int)

/**
 * True for id -1, which TexturedFrameBufferObject uses for every unset handle.
 */
internal fun TextureObject.isDefault(): Boolean = id == -1
