package com.telvivo.m2.rendering.model

/**
 * A GL framebuffer name, as glGenFramebuffers returns it.
 */
data class FrameBufferObject(val id: Int)
