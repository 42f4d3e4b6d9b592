/*
 * Wraps one integer texture id as a single frame value.
 */
package com.telvivo.m2.rendering.model

data class TextureFrame(val textureId: Int)
